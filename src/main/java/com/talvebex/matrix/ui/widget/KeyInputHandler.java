/*
 * Turns joystick pad gestures into key events on GameApi. In modes 0 to 3 and 5 to 8, a change of
 * direction releases the key tied to the previous direction, then the key for the current
 * direction is pressed. Mode 4 instead passes the gesture's start value to setAngleInRadians.
 * Directions 0 to 3 and 9 to 12 map to keys, and any other direction releases or presses nothing.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.matrix.engine.GameApi;

final class KeyInputHandler extends GltEventListener {
    final JoystickPad owner;

    KeyInputHandler(JoystickPad parent) {
        owner = parent;
    }

    @Override
    public final void onEvent(Object sender, GestureState args) {
        GameApi api = GameApi.getInstance();

        switch (owner.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
                byte direction = args.getDirection();
                byte preDirection = args.getPreDirection();
                // Release only on a change: moving from 0 to 1 releases the left key, then the
                // switch below presses the right key.
                if (direction != preDirection) {
                    switch (preDirection) {
                        case 0:
                            api.keyReleased(owner.getLeftKey());
                            break;
                        case 1:
                            api.keyReleased(owner.getRightKey());
                            break;
                        case 2:
                            api.keyReleased(owner.speedUp);
                            break;
                        case 3:
                            api.keyReleased(owner.speedDown);
                            break;
                        case 9:
                            api.keyReleased(owner.speedLeft);
                            break;
                        case 10:
                            api.keyReleased(owner.speedRight);
                            break;
                        case 11:
                            api.keyReleased(owner.repeatDelay);
                            break;
                        case 12:
                            api.keyReleased(owner.holdTime);
                    }
                }

                // Runs on every event, so an unchanged direction sends keyPressed for the same key
                // again.
                switch (direction) {
                    case 0:
                        api.keyPressed(owner.getLeftKey());
                        break;
                    case 1:
                        api.keyPressed(owner.getRightKey());
                        break;
                    case 2:
                        api.keyPressed(owner.speedUp);
                        break;
                    case 3:
                        api.keyPressed(owner.speedDown);
                        break;
                    case 9:
                        api.keyPressed(owner.speedLeft);
                        break;
                    case 10:
                        api.keyPressed(owner.speedRight);
                        break;
                    case 11:
                        api.keyPressed(owner.repeatDelay);
                        break;
                    case 12:
                        api.keyPressed(owner.holdTime);
                }
                break;
            // Mode 4 treats the gesture as an angle rather than keys; modes outside 0 to 8 match
            // no case and do nothing.
            case 4:
                api.setAngleInRadians(args.getStartValue());
        }

    }
}
