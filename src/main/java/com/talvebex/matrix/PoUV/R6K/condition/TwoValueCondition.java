/*
 * Compares two values using a loaded operator code. Each value is fetched through getValue2 from
 * an actor index, a type byte and an extra short.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class TwoValueCondition
extends Condition {
    private short actorIndex2;
    private byte type2;
    private byte operand;
    private short extra1;
    private byte type1;
    private short extra2;
    private short actorIndex1;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex1 = dataInputStream.readShort();
        this.type1 = dataInputStream.readByte();
        this.extra1 = dataInputStream.readShort();
        this.operand = dataInputStream.readByte();
        this.actorIndex2 = dataInputStream.readShort();
        this.type2 = dataInputStream.readByte();
        this.extra2 = dataInputStream.readShort();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // The context must be a GameActor, and both lookups use its map layer.
        MapLayer mapLayer = ((GameActor)scriptContext).getMapLayer();
        int n = this.getValue2(mapLayer, this.actorIndex1, this.type1, this.extra1);
        int n2 = this.getValue2(mapLayer, this.actorIndex2, this.type2, this.extra2);
        // The first triple always supplies the left operand of the comparison and the second
        // triple the right operand.
        return Compare.compare(n, this.operand, n2);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
