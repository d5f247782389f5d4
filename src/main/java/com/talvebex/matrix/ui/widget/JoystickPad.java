/*
 * An on-screen joystick. JoystickTouchListener passes touch positions to moveKnobTo, which limits
 * how far the knob travels, works out a direction or angle for the current mode, and stores it in
 * a shared GestureState. When the state changes, moveKnobTo fires it to every listener registered
 * under lock. readProperties loads the mode, the speeds and the margin and puts the knob at rest.
 * applyAnchors creates the GestureState and hooks up the listeners, so it has to run before any
 * move or paint.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.matrix.ui.animation.Animation;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.util.ByteUtil;
import com.talvebex.platform.graphics.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public final class JoystickPad extends ThemedWidget {
    /**
     * Dispatcher key under which all direction listeners are registered and the direction event is
     * fired.
     */
    static final Object lock = new Object();
    /**
     * Chooses the movement rule. Modes 0 and 2 give four ways, mode 3 gives eight ways and mode 4
     * gives an angle. The touch listener also locks axes for modes 0, 1, 5 and 6.
     */
    byte mode;
    /**
     * One mutable GestureState, created in applyAnchors and passed to listeners on every event.
     */
    GestureState direction;
    int repeatDelay;
    int holdTime;
    int speedUp;
    int speedDown;
    int speedLeft;
    int speedRight;
    /**
     * Keys of directions 0 (up) and 1 (down), which the layout stream does not carry: the DPAD up
     * and down codes that KeyCodeMap reads.
     */
    int leftKey = 19;
    int rightKey = 20;
    /**
     * Current knob position in widget coordinates. moveKnobTo measures movement from here.
     */
    short knobX;
    short knobY;
    /**
     * Half of the value in the stream. It sets both the rest inset and the touch clamping band.
     */
    short margin;
    /**
     * Last accepted knob position after clamping, where paintAll draws the current frame.
     */
    short startX;
    short startY;

    void moveKnobTo(int newKnobX, int newKnobY, boolean hasReset) {
        short oldKnobX = this.knobX;
        short oldKnobY = this.knobY;
        Animation currentFrame = getHoverFrame();
        // Ball radius is half the hover frame's width. For a Frame it is the width of its first
        // part, and anything else is cast to Glyph.
        int ballRadius = currentFrame instanceof Frame ? ((Frame) currentFrame).getParts()[0].getWidth() >> 1 : ((Glyph) currentFrame).getWidth() >> 1;
        // Maximum travel from the old knob position. For example, margin 40 with a ball 30 wide
        // allows 40 - 15 = 25.
        int marginBallRadius = this.margin - ballRadius;
        int dx = newKnobX - oldKnobX;
        int dy = newKnobY - oldKnobY;
        int abx = Math.abs(dx);
        int aby = Math.abs(dy);
        // quadrant of the movement: right != 0 for growing x, down != 0 for growing y
        int right = 0;
        int down = 0;
        // Quadrant of the move. Zero deltas fall into the earlier branch, so (0, 0) counts as
        // up-left.
        if (dx <= 0 && dy <= 0) {
            right = 0;
            down = 0;
        } else if (dx >= 0 && dy <= 0) {
            right = 1;
            down = 0;
        } else if (dx >= 0 && dy >= 0) {
            right = 1;
            down = 1;
        } else if (dx <= 0 && dy >= 0) {
            right = 0;
            down = 1;
        }
        // A move longer than the allowed travel is scaled back onto that radius with integer
        // division. For example, dx 30 and dy 40 give distance 50, and with travel 25 this becomes
        // 15 and 20, with signs taken from the quadrant.
        int distance = (int) Math.sqrt((double) (abx * abx + aby * aby));
        if (distance > marginBallRadius) {
            int dxScaled = (abx * marginBallRadius) / distance;
            int dyScaled = (marginBallRadius * aby) / distance;
            newKnobX = right != 0 ? dxScaled + oldKnobX : oldKnobX - dxScaled;
            newKnobY = down != 0 ? dyScaled + oldKnobY : oldKnobY - dyScaled;
        }
        boolean fireEvent = false;
        // Reset path: the knob and start go back to rest, and the direction is cleared to -1 in a
        // way that depends on the mode.
        if (hasReset) {
            initFields();
            // Modes outside 0 to 9 leave the state untouched and fire nothing.
            switch (this.mode) {
                case (byte) 0:
                case (byte) 1:
                case (byte) 2:
                case (byte) 3:
                case (byte) 5:
                case (byte) 6:
                case (byte) 7:
                case (byte) 8:
                    fireEvent = this.direction.setDirection((byte) -1);
                    break;
                case (byte) 4:
                case (byte) 9:
                    fireEvent = this.direction.setStartValue(-1.0d);
                    break;
                default:
                    fireEvent = false;
                    break;
            }
        } else {
            // The clamped position becomes the drawn start position before the direction is
            // chosen.
            this.startX = (short) newKnobX;
            this.startY = (short) newKnobY;
            switch (this.mode) {
                case (byte) 0:
                case (byte) 2:
                    // Four-way choice: the longer axis wins and ties go horizontal. 0 is up, 1 is
                    // down, 2 is left and 3 is right. For example, dx -3 and dy -5 give 0.
                    if (right == 0 && down == 0) {
                        if (abx < aby) {
                            fireEvent = this.direction.setDirection((byte) 0);
                            break;
                        }
                        fireEvent = this.direction.setDirection((byte) 2);
                    } else if (right != 0 && down == 0) {
                        if (abx < aby) {
                            fireEvent = this.direction.setDirection((byte) 0);
                            break;
                        }
                        fireEvent = this.direction.setDirection((byte) 3);
                    } else if (right != 0 && down != 0) {
                        if (abx < aby) {
                            fireEvent = this.direction.setDirection((byte) 1);
                            break;
                        }
                        fireEvent = this.direction.setDirection((byte) 3);
                    } else if (right == 0 && down != 0) {
                        if (abx >= aby) {
                            fireEvent = this.direction.setDirection((byte) 2);
                            break;
                        }
                        fireEvent = this.direction.setDirection((byte) 1);
                    }
                    break;
                // Eight-way choice using the ratio of the two deltas against tan 22.5° and tan
                // 67.5° (0.414 and 2.414). A zero denominator picks a straight direction instead
                // of dividing by zero.
                case (byte) 3:
                    if (right == 0 && down == 0) {
                        if (aby == 0) {
                            fireEvent = this.direction.setDirection((byte) 2);
                            break;
                        }
                        // Up-left example: dx -10 and dy -10 give k = 1, which lies between the
                        // bounds, so the diagonal 9 is chosen. The other diagonals are 11 for
                        // up-right, 12 for down-right and 10 for down-left.
                        float k = ((float) abx) / ((float) aby);
                        if (k < 0.414f) {
                            fireEvent = this.direction.setDirection((byte) 0);
                        } else if (k < 0.414f || k > 2.414f) {
                            fireEvent = this.direction.setDirection((byte) 2);
                        } else {
                            fireEvent = this.direction.setDirection((byte) 9);
                        }
                    } else if (right != 0 && down == 0) {
                        if (abx == 0) {
                            fireEvent = this.direction.setDirection((byte) 0);
                            break;
                        }
                        float k = ((float) aby) / ((float) abx);
                        if (k < 0.414f) {
                            fireEvent = this.direction.setDirection((byte) 3);
                        } else if (k < 0.414f || k > 2.414f) {
                            fireEvent = this.direction.setDirection((byte) 0);
                        } else {
                            fireEvent = this.direction.setDirection((byte) 11);
                        }
                    } else if (right != 0 && down != 0) {
                        if (aby == 0) {
                            fireEvent = this.direction.setDirection((byte) 3);
                            break;
                        }
                        float k = ((float) abx) / ((float) aby);
                        if (k < 0.414f) {
                            fireEvent = this.direction.setDirection((byte) 1);
                        } else if (k < 0.414f || k > 2.414f) {
                            fireEvent = this.direction.setDirection((byte) 3);
                        } else {
                            fireEvent = this.direction.setDirection((byte) 12);
                        }
                    } else if (right == 0 && down != 0) {
                        if (abx == 0) {
                            fireEvent = this.direction.setDirection((byte) 1);
                            break;
                        }
                        float k = ((float) aby) / ((float) abx);
                        if (k < 0.414f) {
                            fireEvent = this.direction.setDirection((byte) 2);
                        } else if (k < 0.414f || k > 2.414f) {
                            fireEvent = this.direction.setDirection((byte) 1);
                        } else {
                            fireEvent = this.direction.setDirection((byte) 10);
                        }
                    }
                    break;
                case (byte) 4:
                    // Angle in radians, moved into the range 0 to 2π. Because y grows downward, a
                    // straight-up move (dx 0, dy -5) gives -π/2, which becomes 3π/2.
                    double angle = Math.atan2((double) dy, (double) dx);
                    if (angle < 0.0d) {
                        angle += 6.283185307179586d;
                    }
                    fireEvent = this.direction.setStartValue(angle);
                    break;
                default:
                    break;
            }
        }
        // The event is sent only when the GestureState setter returned true.
        if (fireEvent) {
            super.fireEvent(lock, this.direction);
        }
    }

    final int getLeftKey() {
        return this.leftKey;
    }

    final int getRightKey() {
        return this.rightKey;
    }

    private void registerDirection(GltEventListener listener) {
        super.getEventDispatcher().addListener(lock, listener);
    }

    /**
     * Creates a fresh GestureState and registers the touch listener for down, up and drag.
     * KeyInputHandler is registered as a direction listener.
     */
    @Override
    public final void applyAnchors() {
        this.direction = new GestureState();
        MouseMoveHandler mouseListener = new JoystickTouchListener(this);
        KeyInputHandler keyListener = new KeyInputHandler(this);
        addMouseDownListener(mouseListener);
        addMouseUpListener(mouseListener);
        addMouseDragListener(mouseListener);
        registerDirection(keyListener);
    }

    /**
     * Rest position inset by the margin from the left and bottom edges. For example, height 120
     * and margin 40 give (40, 80).
     */
    final void initFields() {
        this.knobX = this.margin;
        this.knobY = (short) (getHeight() - this.margin);
        this.startX = this.knobX;
        this.startY = this.knobY;
    }

    /**
     * The frame layer is drawn at the knob and then the current frame at the start position, so
     * the current frame is painted on top.
     */
    @Override
    protected final void paintAll(Graphics g) {
        boolean paintKnob = false;
        // modes 5 and 6 are never drawn, modes from 7 on only while the direction is not reset
        if (this.mode <= (byte) 4 || (this.mode >= (byte) 7 && !this.direction.isReset())) {
            paintKnob = true;
        }
        if (paintKnob) {
            setOrigin(this.knobX, this.knobY);
            super.paintFrameLayer(g);
            setOrigin(this.startX, this.startY);
            super.paintCurrentFrame(g);
        }
    }

    /**
     * Six unsigned bytes in the range 0 to 255 follow the mode, then a short that is halved into
     * margin. initFields runs last because it needs that margin.
     */
    @Override
    protected final void readProperties(DataInputStream stream) throws IOException {
        super.readProperties(stream);
        this.mode = stream.readByte();
        this.speedUp = ByteUtil.toUnsigned(stream.readByte());
        this.speedDown = ByteUtil.toUnsigned(stream.readByte());
        this.speedLeft = ByteUtil.toUnsigned(stream.readByte());
        this.speedRight = ByteUtil.toUnsigned(stream.readByte());
        this.repeatDelay = ByteUtil.toUnsigned(stream.readByte());
        this.holdTime = ByteUtil.toUnsigned(stream.readByte());
        this.margin = (short) (stream.readShort() >> 1);
        initFields();
    }

    /**
     * Listeners are cached by name in paintCache, so a repeated add reuses the object and
     * removeDirectionChanged can find it.
     */
    public final void addDirectionChanged(String gltName) {
        Callback listener = (Callback) super.paintCache.get(gltName);
        if (listener == null) {
            listener = UiManager.getInstance().newTreeView(gltName);
            super.paintCache.put(gltName, listener);
        }
        registerDirection((GltEventListener) listener);
    }

    /**
     * Unregisters only when a listener was cached under that name.
     */
    public final void removeDirectionChanged(String gltName) {
        GltEventListener listener = (GltEventListener) ((Callback) super.paintCache.remove(gltName));
        if (listener != null) {
            super.getEventDispatcher().removeListener(lock, listener);
        }
    }

    @Override
    public final boolean isContainer() {
        return false;
    }
}
