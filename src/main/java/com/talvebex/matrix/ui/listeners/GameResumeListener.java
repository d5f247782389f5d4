package com.talvebex.matrix.ui.listeners;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

/**
 * Handles the resume action: restores the form layout and resumes the game
 * when it is in the expected state.
 */
final class GameResumeListener extends MouseMoveHandler {
    /**
     * The binding whose highlight this listener ends.
     */
    final ControlBinding screen;

    GameResumeListener(ControlBinding pauseScreen) {
        screen = pauseScreen;
    }

    @Override
    public final void onMouseMove(Object obj, MouseEventData data) {
        screen.resume();
    }
}
