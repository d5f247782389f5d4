/*
 * Adapts Callback to a typed handler: invoke casts the event slot to ActionFrameBinding and passes
 * it, with the sender, to onActionFrame.
 */
package com.talvebex.framework.ui;

import com.talvebex.client.event.Callback;
import com.talvebex.zwo.ui.ActionFrameBinding;

/**
 * Handles a frame-flag-checked event: params[1] must be an ActionFrameBinding.
 */
public abstract class ActionFrameHandler implements Callback {
    @Override
    public final void invoke(Object... params) {
        ActionFrameBinding binding = (ActionFrameBinding) params[1];
        onActionFrame(params[0], binding);
    }

    public abstract void onActionFrame(Object target, ActionFrameBinding binding);
}
