/*
 * Combines two values with a loaded arithmetic code and compares the result to a third value. The
 * second and third values are each either looked up through getValue2 from an actor or taken as a
 * literal int, chosen by a boolean stored in the record. load's reads and check's branches must
 * therefore stay in step.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class CompoundValueCondition
extends Condition {
    private boolean useThirdActor;
    private int constant3;
    private short actorIndex3;
    private byte type3;
    private byte operand;
    private short extra3;
    private boolean useSecondActor;
    private int constant2;
    private short actorIndex2;
    private byte type2;
    private short extra2;
    private byte combineType;
    private short extra1;
    private byte type1;
    private short actorIndex1;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex1 = dataInputStream.readShort();
        this.type1 = dataInputStream.readByte();
        this.extra1 = dataInputStream.readShort();
        this.combineType = dataInputStream.readByte();
        this.useSecondActor = dataInputStream.readBoolean();
        if (this.useSecondActor) {
            this.actorIndex2 = dataInputStream.readShort();
            this.type2 = dataInputStream.readByte();
            this.extra2 = dataInputStream.readShort();
        } else {
            this.constant2 = dataInputStream.readInt();
        }
        this.operand = dataInputStream.readByte();
        this.useThirdActor = dataInputStream.readBoolean();
        if (this.useThirdActor) {
            this.actorIndex3 = dataInputStream.readShort();
            this.type3 = dataInputStream.readByte();
            this.extra3 = dataInputStream.readShort();
        } else {
            this.constant3 = dataInputStream.readInt();
        }
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        // The context must be a GameActor, and its map layer serves all three lookups.
        MapLayer mapLayer = ((GameActor)scriptContext).getMapLayer();
        int n2 = this.getValue2(mapLayer, this.actorIndex1, this.type1, this.extra1);
        int n3 = this.useSecondActor ? this.getValue2(mapLayer, this.actorIndex2, this.type2, this.extra2) : this.constant2;
        int n4 = this.useThirdActor ? this.getValue2(mapLayer, this.actorIndex3, this.type3, this.extra3) : this.constant3;
        // Calc runs first and compare second, so the third value is tested against the combined
        // result rather than against either input alone.
        int n5 = Compare.calc(n2, this.combineType, n3);
        return Compare.compare(n5, this.operand, n4);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
