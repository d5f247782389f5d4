/*
 * Runnable queued by PathAnimationHandler when a path ends. It dispatches `UiEvent.EVENT` on the
 * owner's control, then stores any owner handler under `UiControl.COMPLETE_KEY`.
 */
package com.talvebex.zwo.ui;

final class DeferredRefresh implements Runnable {

    final PathAnimationHandler owner;

    DeferredRefresh(PathAnimationHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.control.dispatchEvent(UiEvent.EVENT);
        if (owner.handler != null) {
            owner.control.getDispatcher().put(UiControl.COMPLETE_KEY, owner.handler);
        }
    }
}
