/*
 * Replaces the inherited update with a single tryRespawn call, so the inherited update is not run
 * here.
 */
package com.talvebex.matrix.game.player.equipment;

public final class ImmediateSkillTask extends NullActorState {
    public ImmediateSkillTask(com.talvebex.matrix.PoUV.scene.Scene scene) {
        super(scene);
    }

    @Override
    public final void update() {
        tryRespawn();
    }
}
