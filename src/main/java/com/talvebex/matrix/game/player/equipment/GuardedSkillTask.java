/*
 * Runs the inherited update each tick only when tryRespawn returns false, so a successful respawn
 * skips it.
 */
package com.talvebex.matrix.game.player.equipment;

public final class GuardedSkillTask extends NullActorState {
    public GuardedSkillTask(com.talvebex.matrix.PoUV.scene.Scene scene) {
        super(scene);
    }

    @Override
    public final void update() {
        if (!tryRespawn()) {
            super.update();
        }
    }
}
