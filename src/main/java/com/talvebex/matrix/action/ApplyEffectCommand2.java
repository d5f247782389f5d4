/*
 * Script action that builds one value from two lookups joined by an operator and hands it to
 * ItemFlags.applyEffect. The load order fixes the byte layout: target id, type, param and flag,
 * then two key/kind/index triples with the operator byte between them. At run time both triples
 * are resolved through getValue2 against the caller's map layer and merged by Compare.calc. The
 * result is passed on with the effect type, parameter and flag, and the action always returns 0.
 */
package com.talvebex.matrix.action;

import com.talvebex.common.operators.Compare;
import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Action;
import com.talvebex.matrix.script.ScriptContext;
import com.talvebex.matrix.util.ItemFlags;
import java.io.DataInputStream;
import java.io.IOException;

public class ApplyEffectCommand2 extends Action {
    private byte flag;
    private byte operation;
    private byte kind1;
    private byte kind2;
    private byte type;
    private short key1;
    private short param;
    private short key2;
    private short targetId;
    private short index1;
    private short index2;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.targetId = dataInputStream.readShort();
        this.type = dataInputStream.readByte();
        this.param = dataInputStream.readShort();
        this.flag = dataInputStream.readByte();
        this.key1 = dataInputStream.readShort();
        this.kind1 = dataInputStream.readByte();
        this.index1 = dataInputStream.readShort();
        this.operation = dataInputStream.readByte();
        this.key2 = dataInputStream.readShort();
        this.kind2 = dataInputStream.readByte();
        this.index2 = dataInputStream.readShort();
    }

    @Override
    public final byte getResult(ScriptContext context) {
        MapLayer currentObject = ((GameActor) context).getMapLayer();
        int value1 = getValue2(currentObject, this.key1, this.kind1, this.index1);
        int value2 = getValue2(currentObject, this.key2, this.kind2, this.index2);
        // value1 is overwritten with the combined result, and the operator byte decides how value2
        // is merged into it.
        value1 = Compare.calc(value1, this.operation, value2);
        // types 3 and 4 need no target actor
        if ((this.type == (byte) 3) || (this.type == (byte) 4)) {
            ItemFlags.applyEffect(null, this.type, this.param, value1, this.flag);
        } else {
            // Every other type looks up the target actor by targetId on the same map layer before
            // applying.
            ItemFlags.applyEffect(getActor(currentObject, this.targetId), this.type, this.param, value1, this.flag);
        }
        return (byte) 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
