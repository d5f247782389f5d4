package com.talvebex.matrix.ui.listeners;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.matrix.util.ItemFlags;

/**
 * Handles the resume action: restores the form layout and resumes the game
 * when it is in the expected state.
 */
final class GameResumeListener extends MouseMoveHandler {
    /**
     * The pause screen whose state this listener restores; all fields below are read from it.
     */
    final ControlBinding screen;

    GameResumeListener(ControlBinding pauseScreen) {
        screen = pauseScreen;
    }

    @Override
    public final void onMouseMove(Object obj, MouseEventData data) {
        screen.resumeCount++;
        ControlBinding.resetState(screen);
        screen.overlay.reset();
        ControlBinding.updateParent(screen, screen.form.getParentForm());

        // When ItemFlags reports flag 2 set, the control is detached and hidden; otherwise it is
        // attached and shown. Every resume leaves it in one of these two states.
        if (ItemFlags.isSet(screen.flags, 2)) {
            screen.form.detach(screen.control);
            screen.form.hide(screen.control);
        } else {
            screen.form.attach(screen.control);
            screen.form.show(screen.control);
        }
        screen.callback.invoke(Short.valueOf(screen.resumeId));

        // The game resumes only if it is still in the state recorded at pause. Any other state is
        // left alone.
        if (screen.pausedState == screen.game.getState()) {
            screen.game.gameResume();
        }
    }
}
