/*
 * Holds the triggers of one script, read from a stream in file order, and runs them against an
 * actor. The state that each trigger records while checking decides whether the next chained
 * trigger runs, and some trigger types end the run or move the loop position. reset binds every
 * trigger's conditions and actions to the actor's related actors; until then their targets stay
 * null and the actor itself is used.
 */
package com.talvebex.matrix.conditions;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.matrix.game.player.equipment.GameActor;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A list of triggers run in order.
 */
public final class Script implements RefreshListener {
    private Trigger[] blocks;
    private ScriptManager manager;

    public Script(ScriptManager manager) {
        this.manager = manager;
    }

    public final Script read(DataInputStream dis) throws IOException {
        // A leading short gives the trigger count, and each trigger then reads its own data from
        // the same stream.
        int length = dis.readShort();
        blocks = new Trigger[length];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = new Trigger(manager);
            blocks[i].read(dis);
        }
        return this;
    }

    public final void reset(GameActor actor) {
        for (int i = 0; i < blocks.length; i++) {
            blocks[i].reset(actor);
        }
    }

    /**
     * Types 1, 3 and 5 are skipped when the previous trigger held or was skipped;
     * 2 and 3 stop the script after running, 4 and 5 jump to jumpIndex.
     */
    public final void run(GameActor actor) {
		    for (int curAct = 0; curAct < blocks.length; curAct++) {
			   Trigger t = blocks[curAct];
			   if (t.type == 0) {
		        if (t.checkConditions(actor)) {
                    t.runActions(actor);
                }
			   } else if (t.type == 1) {
		        // If the previous trigger held (1) or was itself skipped (2), this one is marked
		        // skipped without being checked, so a chain of these types acts like an else-if.
		        if (blocks[curAct - 1].state == 1 || blocks[curAct - 1].state == 2) {
		            t.state = 2;
		        } else {
					   if (t.checkConditions(actor)) {
		                t.runActions(actor);
	                }
	            }
			   } else if (t.type == 2) {
		        if (t.checkConditions(actor)) {
		            t.runActions(actor);
					   // Stops the whole script once this trigger's conditions held and its
					   // actions ran.
					   break;
	            }
			   } else if (t.type == 3) {
		        if (blocks[curAct - 1].state == 1 || blocks[curAct - 1].state == 2) {
                    t.state = 2;
		        } else {
		            if (t.checkConditions(actor)) {
		                t.runActions(actor);
					        break;
	                }
	            }
			   } else if (t.type == 4) {
		        if (t.checkConditions(actor)) {
		            t.runActions(actor);
					   // The loop increment follows, so the next trigger run is jumpIndex + 1;
					   // with a stored jumpIndex of 2, index 3 runs next.
					   curAct = t.jumpIndex;
	            }
			   } else if (t.type == 5) {
		        if (blocks[curAct - 1].state == 1 || blocks[curAct - 1].state == 2) {
                    t.state = 2;
		        } else {
		            if (t.checkConditions(actor)) {
		                t.runActions(actor);
					        curAct = t.jumpIndex;
	                }
	            }
				}
	     }
    }

    @Override
    public final void release() {
        manager = null;
        if (blocks != null) {
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] != null) {
                    blocks[i].release();
                    blocks[i] = null;
                }
            }
            blocks = null;
        }
    }
}
