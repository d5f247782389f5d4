/*
 * Compares a value from one side with a value from another, where each side is named by an index
 * and a layer byte from the stream. reset must run before check: it looks up each side's related
 * actor with findRelatedByType and caches it. check resolves each cached actor through the current
 * actor, or uses the actor itself when nothing was cached. compareSides then reads each side's
 * value with getValue4 and applies the operator byte.
 */
package com.talvebex.matrix.conditions.impl;

import com.talvebex.matrix.conditions.ConditionItem;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.game.player.equipment.NoOpActorState;
import com.talvebex.common.operators.Compare;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class DualSideCondition extends ConditionItem {
    private short valueA;
    private byte compareOp;
    private short valueB;
    private short shortIndex;
    private byte layerA;
    private short shortIndexB;
    private byte layerB;
    /**
     * These fields are filled by reset. When one is null, check uses the current actor for that
     * side.
     */
    private GameActor subConditionA;
    private GameActor subConditionB;

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // The stream interleaves the sides: index, layer and value for side A, then the operator,
        // then index, layer and value for side B, which is eleven bytes in all.
        this.shortIndex = dataInputStream.readShort();
        this.layerA = dataInputStream.readByte();
        this.valueA = dataInputStream.readShort();
        this.compareOp = dataInputStream.readByte();
        this.shortIndexB = dataInputStream.readShort();
        this.layerB = dataInputStream.readByte();
        this.valueB = dataInputStream.readShort();
    }

    @Override
    public final void reset(GameActor actor) {
        super.reset(actor);
        this.subConditionA = findRelatedByType(actor, this.shortIndex, this.layerA);
        this.subConditionB = findRelatedByType(actor, this.shortIndexB, this.layerB);
    }

    @Override
    public final boolean check(GameActor actor) {
        GameActor resolvedA = this.subConditionA == null ? actor : actor.resolve(this.subConditionA);
        GameActor resolvedB = this.subConditionB == null ? actor : actor.resolve(this.subConditionB);
        // A side resolving to a NoOpActorState is replaced by the actor's first child
        List childrenA = resolvedA instanceof NoOpActorState ? actor.getChildren() : null;
        List childrenB = resolvedB instanceof NoOpActorState ? actor.getChildren() : null;

        // When either side resolved to a NoOpActorState, that side is replaced by the actor's
        // first child, and the check returns false if getChildCount is zero. When neither side
        // did, the two resolved actors are compared directly.
        return childrenA != null || childrenB != null ? (actor.getChildCount() > 0 ? this.compareSides(childrenA != null ? (GameActor) childrenA.get(0) : resolvedA, childrenB != null ? (GameActor) childrenB.get(0) : resolvedB) : false) : this.compareSides(resolvedA, resolvedB);
    }

    /**
     * Each side keeps its own layer and value, so side A always reads with layerA and valueA even
     * when both sides end up as the same actor.
     */
    private boolean compareSides(GameActor sideA, GameActor sideB) {
        int valA = getValue4(sideA, this.layerA, this.valueA);
        int valB = getValue4(sideB, this.layerB, this.valueB);
        return Compare.compare(valA, this.compareOp, valB);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
