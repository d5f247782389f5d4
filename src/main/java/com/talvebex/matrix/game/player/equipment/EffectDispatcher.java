/*
 * Forwards each event to the target's own handleEvent, casting the target to GameActor, so any
 * other target type throws ClassCastException.
 */
package com.talvebex.matrix.game.player.equipment;

final class EffectDispatcher implements com.talvebex.framework.event.handler.EventHandler {
    EffectDispatcher() {
    }

    @Override
    public final void handle(com.talvebex.framework.event.handler.EventTarget actor, com.talvebex.framework.event.handler.Event event) {
        ((GameActor) actor).handleEvent(event);
    }
}
