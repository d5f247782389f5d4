/*
 * Per-actor effect that first waits a loaded number of apply calls, then switches the actor to a
 * final state with a start animation, and then counts down a number of events before finishing.
 * load fills the priority and six settings, and attach resets the counters and saves the actor's
 * state slot 9. In mode 0, apply counts calls in which the actor's frame is moving, and the last
 * one restores the saved state with the end animation. Mode 1 counts calls in which attack is
 * ready. Both modes clear flag 8192 and call the callback, if set, at the end.
 */
package com.talvebex.matrix.action;

import com.talvebex.common.io.ResettableSaveable;
import com.talvebex.matrix.game.player.equipment.GameActor;
import com.talvebex.matrix.script.Notifier;
import com.talvebex.matrix.script.ScriptObject;
import java.io.DataInputStream;
import java.io.IOException;

public final class TimedFlagEffect extends ScriptObject implements ResettableSaveable {
    private byte count;
    private byte endAnimation;
    private short finalState;
    private short delay;
    private byte initialCount;
    private byte mode;
    private short remaining;
    private short savedState;
    private byte startAnimation;
    final EffectGroupAction owner;

    public TimedFlagEffect(EffectGroupAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void load(DataInputStream dataInputStream) throws IOException {
        this.priority = dataInputStream.readShort();
        this.startAnimation = dataInputStream.readByte();
        this.endAnimation = dataInputStream.readByte();
        this.finalState = dataInputStream.readShort();
        this.mode = dataInputStream.readByte();
        this.initialCount = dataInputStream.readByte();
        this.delay = dataInputStream.readShort();
    }

    /**
     * Counters are reset from the loaded values, so attaching again restarts the effect.
     * stateArray[9] is saved before any state change, so mode 0 restores the state from before
     * attach.
     */
    @Override
    public final void attach(GameActor actor, Notifier notifier) {
        super.attach(actor, notifier);
        this.remaining = this.delay;
        this.count = this.initialCount;
        this.savedState = actor.stateArray[9];
        // A zero delay applies the final state here, because apply only does so when a positive
        // delay counts down to 0.
        if (this.remaining == (short) 0) {
            actor.setState(this.finalState);
            actor.playAnimation(this.startAnimation, true);
        }
    }

    @Override
    public final void apply(GameActor actor) {
        // Example: with delay 3, apply calls 1 and 2 only decrement. Call 3 reaches 0 and sets the
        // final state, and the count phase starts on call 4.
        if (this.remaining > (short) 0) {
            this.remaining = (short) (this.remaining - 1);
            if (this.remaining == (short) 0) {
                actor.setState(this.finalState);
                actor.playAnimation(this.startAnimation, true);
                return;
            }
            return;
        }
        // Once count reaches 0, further apply calls do nothing, and an initial count of 0 skips
        // the count phase entirely.
        if (this.count != (byte) 0) {
            switch (this.mode) {
                case (byte) 0:
                    if (actor.isFrameMoving()) {
                        // on the last count restore the saved state and notify
                        if (this.count == (byte) 1) {
                            actor.clearFlag(8192);
                            actor.setState(this.savedState);
                            actor.playAnimation(this.endAnimation, true);
                            if (this.callback != null) {
                                this.callback.onComplete();
                            }
                        }
                        this.count = (byte) (this.count - 1);
                        return;
                    }
                    return;
                case (byte) 1:
                    if (actor.isAttackReady()) {
                        if (this.count == (byte) 1) {
                            actor.clearFlag(8192);
                            if (this.callback != null) {
                                this.callback.onComplete();
                            }
                        }
                        this.count = (byte) (this.count - 1);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
