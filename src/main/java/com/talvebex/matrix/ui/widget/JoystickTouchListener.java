/*
 * Turns mouse events into joystick moves. Types 0 and 2 move the knob, type 1 resets it, and other
 * types are ignored. Modes 1 and 6 lock x to the current knob x, and modes 0 and 5 lock y.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;

final class JoystickTouchListener extends MouseMoveHandler {
    final JoystickPad joystick;

    JoystickTouchListener(JoystickPad joyStick) {
        this.joystick = joyStick;
    }

    @Override
    public final void onMouseMove(Object source, MouseEventData event) {
        int type = event.getMouseType();
        int eventX = event.getX();
        int eventY = event.getY();
        switch (type) {
            case 0:
                // On type 0 an unlocked axis stores the touch into the knob and clamps it into
                // [margin, size - margin]. For example, width 200, margin 40 and x 10 give 40.
                if (joystick.mode == 1 || joystick.mode == 6) {
                    eventX = joystick.knobX;
                } else {
                    joystick.knobX = (short) eventX;
                    if (joystick.knobX < joystick.margin) {
                        joystick.knobX = joystick.margin;
                    } else if (joystick.knobX > joystick.getWidth() - joystick.margin) {
                        joystick.knobX = (short) (joystick.getWidth() - joystick.margin);
                    }
                }
                if (joystick.mode == 0 || joystick.mode == 5) {
                    eventY = joystick.knobY;
                } else {
                    joystick.knobY = (short) eventY;
                    if (joystick.knobY < joystick.margin) {
                        joystick.knobY = joystick.margin;
                    } else if (joystick.knobY > joystick.getHeight() - joystick.margin) {
                        joystick.knobY = (short) (joystick.getHeight() - joystick.margin);
                    }
                }
                joystick.moveKnobTo(eventX, eventY, false);
                return;
            case 1:
                // moveKnobTo's reset path calls initFields, so the knob settles at the rest
                // position rather than at the centre passed here.
                joystick.moveKnobTo(joystick.getWidth() >> 1, joystick.getHeight() >> 1, true);
                return;
            case 2:
                // Type 2 applies the same axis locks but passes the raw touch without updating or
                // clamping the knob.
                if (joystick.mode == 1 || joystick.mode == 6) {
                    eventX = joystick.knobX;
                }
                if (joystick.mode == 0 || joystick.mode == 5) {
                    eventY = joystick.knobY;
                }
                joystick.moveKnobTo(eventX, eventY, false);
                return;
            default:
                return;
        }
    }
}
