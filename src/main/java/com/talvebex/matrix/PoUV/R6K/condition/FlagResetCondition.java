/*
 * Reads a pair of actor indices and resolves both actors on the context's map layer during check.
 * Its result does not depend on either actor.
 */
package com.talvebex.matrix.PoUV.R6K.condition;

import com.talvebex.matrix.PoUV.scene.MapLayer;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Condition;
import com.talvebex.matrix.script.ScriptContext;

import java.io.DataInputStream;
import java.io.IOException;

public class FlagResetCondition
extends Condition {
    private short targetIndex;
    private short actorIndex;

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.actorIndex = dataInputStream.readShort();
        dataInputStream.readByte();
        this.targetIndex = dataInputStream.readShort();
    }

    @Override
    public final boolean check(ScriptContext scriptContext) {
        MapLayer mapLayer = ((GameActor)scriptContext).getMapLayer();
        // Both actors are looked up, but the condition never matches.
        this.getActor(mapLayer, this.actorIndex);
        this.getActor(mapLayer, this.targetIndex);
        return false;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
