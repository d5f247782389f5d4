/*
 * One block of a script: reads its type, optional jump target, combine mode, conditions and
 * actions from a stream, then evaluates and runs them for an actor. checkConditions records the
 * outcome in state, which Script reads to decide whether chained triggers run. reset binds every
 * condition and action to its related actor, and release frees them.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A block of a script: conditions and the actions run when they hold.
 */
public final class Trigger extends BaseNode {
    // 0..5, decides how the trigger depends on the previous one; 4 and 5 jump to jumpIndex
    public byte type;
    private byte mode; // 0: all conditions must hold, 1: any condition
    private ConditionItem[] conditions;
    private Action[] actions;
    public short jumpIndex = -1;
    public byte state;    // 1: conditions held, 0: not held, 2: skipped
    private ScriptManager manager;

    public Trigger(ScriptManager manager) {
        this.manager = manager;
    }

    public final Trigger read(DataInputStream dis) throws IOException {
        NodeFactory factory = manager.getFactory();
        type = dis.readByte();

        if (type == 4 || type == 5) {
            // The stored value is one less than the file value because Script's loop increments
            // after the jump; a file value of 3 becomes 2, so index 3 runs next.
            jumpIndex = (short)(dis.readShort() - 1);
        }
        mode = dis.readByte();

        int len = dis.readShort();
        conditions = new ConditionItem[len];
        
        for (int i = 0; i < conditions.length; i++) {
            // Each entry is a type id for the factory followed by that node's own data, so the
            // order of reads must match the stream layout.
            int idCondition = dis.readShort();
            conditions[i] = factory.createCondition(idCondition);
            conditions[i].read(dis);
        }

        len = dis.readShort();
        actions = new Action[len];
       
        for (int i = 0; i < actions.length; i++) {
            int idAction = dis.readShort();
            actions[i] = factory.createAction(idAction);
            actions[i].read(dis);
        }
        return this;
    }

    @Override
    public final void reset(GameActor actor) {
        for (ConditionItem condition: conditions) {
            condition.reset(actor);
        }
        for (Action action : actions) {
            action.reset(actor);
        }
    }

    public final boolean checkConditions(GameActor actor) {
        boolean bZap = true;
        // With no conditions the trigger holds, and state keeps its previous value.
        if (conditions.length == 0)
            return true;

        switch (mode) {
            case 0: {
                bZap = true;
                // Mode 0 stops at the first failing condition; with false followed by true, the
                // second is never checked.
                for (int i = 0; i < conditions.length; i++) {
                    if (!conditions[i].check(actor)) {
                        bZap = false;
                        break;
                    }
                }
                break;
            }
            case 1: {
                bZap = false;
                // Mode 1 stops at the first condition that holds.
                for (int i = 0; i < conditions.length; i++) {
                    if (conditions[i].check(actor)) {
                        bZap = true;
                        break;
                    }
                }
                break;
            }
            default:
                // An unknown mode fails without updating state.
                return false;
        }

        state = (byte)(bZap ? 1 : 0);
        return bZap;
    }

    public final void runActions(GameActor actor) {
        for (int curAct = 0; curAct < actions.length; curAct++) {
            int result = actions[curAct].execute(actor);
            // A result of 1 ends the action list, and later actions are skipped.
            if (result == (int)1)
                break;
        }
    }

    @Override
    public final void release() {
        super.release();
        manager = null;
        // Each child is released and its slot nulled.
        if (conditions != null) {
            for (int i = 0; i < conditions.length; i++) {
                if (conditions[i] != null) {
                    conditions[i].release();
                    conditions[i] = null;
                }
            }
            conditions = null;
        }
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                if (actions[i] != null) {
                    actions[i].release();
                    actions[i] = null;
                }
            }
            actions = null;
        }
    }
}
