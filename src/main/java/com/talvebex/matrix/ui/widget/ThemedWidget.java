/*
 * Draws a UI control from a seven-slot table of animated frames or static glyphs taken from a
 * shared atlas, and switches the active slot as the enabled, checked and mouse state change.
 * readFrom loads the control's properties, the slot table, one loop flag per slot and the child
 * controls from a stream in a fixed order; copyFrom and clone copy them from another widget. Each
 * main pass draws slot 6 through one FrameBuffer and the active slot through another, then the
 * foreground, while overlay drawables are drawn in the front passes. A slot change that swaps the
 * animation resets the active painter and sends a MouseActionState with the new and old slot to
 * the behaviour registered under a private key. Named event handlers are built through the
 * UiManager instance and cached in paintCache so that removal can find them.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;
import com.talvebex.core.base.geom.Rectangle;
import com.talvebex.zwo.ui.ActionHandler;
import com.talvebex.zwo.ui.ControlEventHandler;
import com.talvebex.framework.ui.ActionFrameHandler;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.PaintContext;
import com.talvebex.zwo.ui.PaintHandler;
import com.talvebex.zwo.ui.ResizeEventHandler;
import com.talvebex.zwo.ui.ScrollEventHandler;
import com.talvebex.zwo.ui.ShapeRenderer;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.platform.data.pairs.PairListener;
import com.talvebex.platform.scene.nodes.Layer;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.layout.Alignment;
import com.talvebex.matrix.ui.animation.Animation;
import com.talvebex.matrix.ui.animation.AnimationSet;
import com.talvebex.matrix.ui.animation.Font;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.ui.resources.DrawableGroup;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

/**
 * Slot indices used by this code: slot 0 hands over to slot 1 once it is done, slot 1 is enabled
 * and unchecked, slot 2 follows a handled mouse event, slot 3 is checked, slot 4 is disabled, and
 * slot 6 is painted under the active slot. frames and frameFlags stay null until readFrom or
 * copyFrom fills them, and painting, setFrameIndex and resetAsc skip their frame work while they
 * are null; setState, setTheme and getHoverFrame index frames directly and need it set.
 */
public class ThemedWidget extends UiControl implements Layer {

    /**
     * setState stores the behaviour under this key and notifyChange signals it with the same key;
     * a fresh Object is unique by identity.
     */
    private static final Object themeKey = new Object();
    /** Current animation theme.
     */
    private AnimationSet theme;
    /** Current animation frames.
     */
    private Animation[] frames;
    /** Frames draw flags.
     */
    private boolean[] frameFlags;
    /* Internal painter for current animation.
     */
    private FrameBuffer activePainter;
    /* Internal painter for the background frame.
     */
    private FrameBuffer normalPainter;

    /** Handlers cached by name.
     */
    protected Hashtable paintCache;
    /** UI resource manager.
     */
    private UiManager factory;
    /** Drawables painted over the widget.
     */
    private DrawableGroup overlay;
    /** x-coordinate of the paint origin, half the width by default.
     */
    private short halfWidth;
    /** y-coordinate of the paint origin, half the height by default.
     */
    private short halfHeight;
    /** Current widget frame index.
     */
    private byte currentFrame;
    /** Whether the foreground is painted in the front pass
     * instead of the main pass.
     */
    private boolean showFrame;


    /** State change sent to the registered behaviour.
     */
    private MouseActionState frameChange;

    /**
     * Both constructors start at slot 0 with one MouseActionState that is reused for every
     * notification, and they leave frames null until readFrom or copyFrom supplies it.
     */
    public ThemedWidget() {
        currentFrame = 0;
        frameChange = new MouseActionState();
        initFields();
    }

    public ThemedWidget(int width, int height) {
        super(width, height);
        currentFrame = 0;
        frameChange = new MouseActionState();
        initFields();
    }

    /**
     * Both painters are bound to the atlas the UiManager instance holds at construction time, and
     * readFrom later resolves its sprite indices against that same atlas.
     */
    private void initFields() {
        factory = UiManager.getInstance();
        paintCache = new Hashtable();
        theme = factory.getAtlas();
        activePainter = new FrameBuffer(theme);
        normalPainter = new FrameBuffer(theme);
    }

    /**
     * Returns slot 2, the slot handleMouseEvent selects; throws NullPointerException while frames
     * is null.
     */
    protected final Animation getHoverFrame() {
        return frames[2];
    }

    /**
     * Drops the state object, both painters, the slot tables, the handler cache and the overlay
     * before UiControl releases the rest. Afterwards paintCache is null, so the add and remove
     * builders can no longer be used, and setFrameIndex only stores the index because frames is
     * null.
     */
    @Override
    public void release() {
        frameChange = null;
        if (activePainter != null) {
            activePainter.release();
        }
        activePainter = null;
        if (normalPainter != null) {
            normalPainter.release();
        }
        normalPainter = null;
        frames = null;
        frameFlags = null;
        paintCache.clear();
        paintCache = null;
        if (overlay != null) {
            overlay.dispose();
        }
        super.release();
    }

    /** Registers the state behaviour.
     * @param behaviour control behaviour.
     */
    public final void setState(AbstractMouseActionHandler behaviour) {
        // When slot 0 is empty the intro state is skipped at once: the new behaviour receives
        // action 1 from button 0, the same values setFrameIndex sends when leaving slot 0 for slot
        // 1. currentFrame itself is not changed here; updateFrame moves it on the next paint.
        getBehaviours().setBehaviour(themeKey, behaviour);
        if (frames[0] == null) {
            frameChange.setAction((byte) 1);
            frameChange.setButton((byte) 0);
            notifyChange(frameChange);
        }
    }

    /** Registers the state behaviour, as setState does. */
    public final void addListener(AbstractMouseActionHandler behaviour) {
        setState(behaviour);
    }

    /** Sends an update signal.
     * @param frame state change that has caused this update.
     */
    private void notifyChange(MouseActionState frame) {
        // Forwards the shared frameChange object with the private key.
        notifyBehaviour(themeKey, frame);
    }

    @Override
    protected final void onWidthChanged(int w) {
        super.onWidthChanged(w);
        // Keeps the paint origin at the centre after a width change, e.g. width 101 gives 101 >> 1
        // = 50; any origin set by setOrigin is replaced.
        halfWidth = (short)(getWidth() >> 1);
    }

    @Override
    protected final void onHeightChanged(int h) {
        super.onHeightChanged(h);
        // Same centring for height, read back through getHeight after UiControl has stored the new
        // value.
        halfHeight = (short)(getHeight() >> 1);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // The public setters recompute the origin as well, so both the hook path and the setter
        // path keep it centred.
        halfWidth = (short)(getWidth() >> 1);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        halfHeight = (short)(getHeight() >> 1);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling selects slot 1 even when the control is checked; disabling selects slot 4.
        setFrameIndex((enabled) ? (byte) 1 : (byte) 4);
    }

    /**
     * Moves the paint origin away from the centre; it holds only until the next width or height
     * change recomputes it.
     */
    public final void setOrigin(short x, short y) {
        halfWidth = x;
        halfHeight = y;
    }

    /**
     * All four padding getters report zero, whatever padding readProperties stored in the client
     * rectangle.
     */
    @Override
    public final short getPaddingLeft() {
        return 0;
    }

    @Override
    public final short getPaddingTop() {
        return 0;
    }

    @Override
    public final short getPaddingRight() {
        return 0;
    }

    @Override
    public final short getPaddingBottom() {
        return 0;
    }

    /** Gets draw overlay.
     * @return draw overlay.
     */
    private DrawableGroup getOverlay() {
        // Created on first use, which is why release and the front passes test overlay for null
        // before touching it.
        if (overlay == null) {
            overlay = new DrawableGroup();
        }
        return overlay;
    }

    /** Starts animation.
     * @param animation new animation.
     * @param startX initial X.
     * @param startY initial Y.
     * @param last whether animation is last.
     * @param listener animation listener.
     */
    public final boolean startAnimation(Drawable animation, int startX, int startY, boolean last,
                                        PairListener listener) {
        // The overlay draws the drawable relative to this widget from the given start point; the
        // result of addDrawable is returned unchanged.
        return getOverlay().addDrawable(animation, this, startX, startY, last,
                                        true, false, listener);
    }

    /** Stops control animation.
     * @param animation animation in progress.
     */
    public final void setAnimation(Drawable animation) {
        // Removes the drawable from the overlay, creating an empty overlay first if none exists
        // yet.
        getOverlay().removeDrawable(animation);
    }

    @Override
    protected final void paintContent(PaintContext context) {
        // Main pass order: UiControl background, slot 6, the active slot, then the foreground
        // unless showFrame moves it to the front pass. Overlay drawables are never drawn in this
        // pass.
        Graphics graphics = context.getGraphics();
        super.paintBackground(graphics);
        paintAll(graphics);
        if (!showFrame) {
            super.paintForeground(graphics);
        }
    }

    @Override
    protected final void paintFront(PaintContext context) {
        // Paint mode 2 skips the whole front pass, including the foreground and the overlay.
        if (getPaintMode() != 2) {
            super.paintFront(context);
            if (showFrame) {
                super.paintForeground(context.getGraphics());
            }
            if (overlay != null) {
                overlay.updateFront(context.getGraphics());
            }
        }
    }

    /** Paints animation back layer.
     * @param context where animation should be painted.
     */
    @Override
    public final void paintBack(PaintContext context) {
        // Unlike paintFront, this draws the base front layer, the foreground when showFrame is set
        // and the overlay without any paint-mode check.
        super.paintFront(context);
        Graphics graphics = context.getGraphics();
        if (showFrame) {
            super.paintForeground(context.getGraphics());
        }
        if (overlay != null) {
            overlay.updateFront(graphics);
        }
    }

    protected final void paintFrameLayer(Graphics graphics) {
        if (frames != null) {
            // Slot 6 has its own painter, so its playback runs apart from the active slot's; a
            // value that is neither Frame nor Glyph draws nothing.
            Animation background = frames[6];
            if (background != null) {
                if (background instanceof Frame) {
                    Frame animation = (Frame)background;
                    // Index 6 selects frameFlags[6] as the loop flag for this background
                    // animation.
                    paintAnimated(graphics, normalPainter, animation, 6);
                } else if (background instanceof Glyph) {
                    Glyph animation = (Glyph)background;
                    paintStatic(graphics, normalPainter, animation);
                }
            }
        }
    }

    /** Paints active animation frame.
     * @param graphics where animation should be painted.
     */
    protected final void paintCurrentFrame(Graphics graphics) {
        if (frames != null) {
            // currentFrame must lie in 0..6 here, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            Animation animation = frames[currentFrame];
            if (frames != null && animation != null) {
                if (animation instanceof Frame) {
                    Frame animated = (Frame)animation;
                    // updateFrame runs after painting, so it tests the painter state left by the
                    // frame just drawn.
                    paintAnimated(graphics, activePainter, animated, currentFrame);
                    updateFrame(animated);
                } else if (animation instanceof Glyph) {
                    Glyph animation2 = (Glyph)animation;
                    paintStatic(graphics, activePainter, animation2);
                    updateFrame(animation2);
                }
            } else {
                // An empty slot 0 goes on to slot 1 too.
                updateFrame(animation);
            }
        }
    }

    /**
     * Overridable hook for the main pass; slot 6 is drawn first so that the active slot covers it.
     */
    protected void paintAll(Graphics graphics) {
        paintFrameLayer(graphics);
        paintCurrentFrame(graphics);
    }

    @Override
    protected final boolean handleMouseEvent(MouseEventData state, int mode,
                                             Hashtable myAsc) {
        // The slot switches to 2 only when UiControl reports the event handled and the control is
        // enabled; a disabled control keeps slot 4.
        boolean handled = super.handleMouseEvent(state, mode, myAsc);
        if (handled && isEnabled()) {
            setFrameIndex((byte) 2);
        }
        return handled;
    }

    @Override
    protected final void refreshState() {
        // Re-selects slot 3 or 1 from the checked state; a disabled control keeps whatever slot it
        // has.
        if (isEnabled()) {
            if (isChecked()) {
                setFrameIndex((byte) 3);
            } else {
                setFrameIndex((byte) 1);
            }
        }
    }

    @Override
    protected final boolean handleMouseEventArgs(MouseEventData event, int state, int mode, int x,
                                                 int y, int delta, Hashtable children) {
        return super.handleMouseEventArgs(event, state, mode, x, y, delta, children);
    }

    /** Checks or unchecks animation
     * @param flag whether animation should be checked.
     */
    @Override
    public void setChecked(boolean flag) {
        // Unlike refreshState, this changes the slot even when the control is disabled, e.g.
        // setChecked(false) on a disabled control moves it from slot 4 to slot 1.
        super.setChecked(flag);
        if (flag) {
            setFrameIndex((byte) 3);
        } else {
            setFrameIndex((byte) 1);
        }
    }

    /** Updates control active frame.
     * @param animation initial active frame.
     */
    private void updateFrame(Animation animation) {
        // Only slot 0 moves on by itself: a Glyph or an empty slot hands over to slot 1 on the
        // first paint, and a Frame does so once the active painter reports it finished. Any other
        // slot is left alone, so slot 2 stays until another call changes it.
        switch (currentFrame) {
            default:
                break;
            case 0:
                if (animation == null || !(animation instanceof Frame)) {
                    setFrameIndex((byte) 1);
                } else if (activePainter.isFinished()) {
                    setFrameIndex((byte) 1);
                }
                break;
        }
    }

    /** Paints animated frame.
     * @param graphics where animation should be painted.
     * @param painter core frame painter.
     * @param animated selected animated frame.
     * @param frameId animated frame index.
     */
    private void paintAnimated(Graphics graphics, FrameBuffer painter,
                               Frame animated, int frameId) {
        painter.setFrame(animated);
        // A set loop flag restarts a finished animation; with the flag clear it stays finished,
        // which is what lets a Frame in slot 0 hand over to slot 1.
        if (frameFlags[frameId] && painter.isFinished()) {
            painter.rewind(animated);
        }
        syncFramePainter(painter, animated);
        // The frame is drawn around the origin held in halfWidth and halfHeight, with the
        // control's current alpha and scale.
        painter.paintFrame(graphics, animated, halfWidth, halfHeight,
                              getAlpha(), getScaleX(), getScaleY());
    }

    /** Paints static frame.
     * @param graphics where animation should be painted.
     * @param painter core frame painter.
     * @param img static frame.
     */
    private void paintStatic(Graphics graphics, FrameBuffer painter,
                             Glyph img) {
        // Glyphs use the same origin, alpha and scale as animated frames but have no playback, so
        // loop flags don't apply to them.
        painter.paintGlyph(graphics, img, halfWidth, halfHeight,
                               getAlpha(), getScaleX(), getScaleY());
    }

    /** Sets active frame index.
     * @param frameValue new active frame index.
     */
    protected final void setFrameIndex(byte frameValue) {
        // The painter is reset and the behaviour told only when the new slot holds a different
        // animation object, e.g. moving from slot 1 to slot 2 where both hold the same Frame keeps
        // its playback running and sends nothing. currentFrame is stored in every case, including
        // while frames is still null during readProperties.
        if (activePainter != null
            && frames != null
            && frames[frameValue] != frames[currentFrame]) {
            activePainter.reset();
            // action carries the new slot and button the previous one, matching the action 1,
            // button 0 signal setState sends for an empty slot 0.
            frameChange.setAction(frameValue);
            frameChange.setButton(currentFrame);
            notifyChange(frameChange);
        }
        currentFrame = frameValue;
    }

    @Override
    public void resetAsc() {
        // Painters are reset only once slots exist; the base reset runs in every case.
        if (frames != null) {
            if (activePainter != null) {
                activePainter.reset();
            }
            if (normalPainter != null) {
                normalPainter.reset();
            }
        }
        super.resetAsc();
    }

    /** Sets theme frame.
     * @param frameIndex animation index to set.
     * @param animation new theme for frame.
     */
    public void setTheme(byte frameIndex, Frame animation) {
        // Replaces one slot directly, with no painter reset and no notification; if it is the
        // active slot, paintAnimated binds the new Frame on the next paint. Only Frame values can
        // be placed here, never a Glyph.
        frames[frameIndex] = animation;
    }

    @Override
    public Object clone() {
        // The copy gets its own painters and an empty handler cache from the constructor before
        // copyFrom fills in the rest.
        ThemedWidget clone = new ThemedWidget();
        clone.copyFrom(this);
        return clone;
    }

    @Override
    public void copyFrom(UiControl control) {
        // control must be a ThemedWidget, or this cast throws ClassCastException.
        ThemedWidget animation = (ThemedWidget)control;
        super.copyFrom(animation);
        showFrame = animation.showFrame;
        halfWidth = animation.halfWidth;
        halfHeight = animation.halfHeight;
        if (animation.frameFlags != null) {
            // Both tables are copied into new seven-entry arrays, so setTheme on one widget leaves
            // the other alone, while the Animation objects themselves are shared. currentFrame,
            // the handler cache and the overlay are not copied here.
            frameFlags = new boolean[7];
            System.arraycopy(animation.frameFlags, 0, frameFlags, 0, 7);
        }
        if (animation.frames != null) {
            frames = new Animation[7];
            System.arraycopy(animation.frames, 0, frames, 0, 7);
        }
        // Each child is cloned in turn, so the whole tree is copied; every child must be a
        // ThemedWidget for the cast.
        List childControls = animation.getControls();
        if (childControls != null) {
            for (UiControl currentControl : (List<UiControl>) childControls) {
                addControl((ThemedWidget)currentControl.clone());
            }
        }
    }

    public final ThemedWidget readFrom(DataInputStream stream) throws IOException {
        // Properties come first because the slot records follow them in the stream; on a fresh
        // widget frames is still null here, so the enabled and checked setters called inside only
        // store a slot index.
        readProperties(stream);
        // Slot records are resolved against the atlas this widget took from UiManager when it was
        // constructed.
        Font[] sprites = theme.getSprites();
        Animation[] result = new Animation[7];
        for (int index = 0; index < 7; ++index) {
            short spriteIndex;
            short frameIndex;
            // Each slot record starts with a tag byte: 1 reads a sprite index and a frame index,
            // e.g. 1, 3, 0 yields sprites[3].getFrames()[0]; 2 also reads a part index into that
            // frame's parts; 0 or any other tag leaves the slot empty and reads nothing more.
            // Indices are not range-checked, so a bad one throws ArrayIndexOutOfBoundsException.
            switch (stream.readByte()) {
                case 1:
                    spriteIndex = stream.readShort();
                    frameIndex = stream.readShort();
                    result[index] = sprites[spriteIndex].getFrames()[frameIndex];
                    break;
                case 2:
                    spriteIndex = stream.readShort();
                    frameIndex = stream.readShort();
                    short glyphIndex = stream.readShort();
                    result[index] = sprites[spriteIndex].getFrames()[frameIndex].getParts()[glyphIndex];
                    break;
                case 0:
                default:
                    result[index] = null;
                    break;
            }
        }
        // Seven loop flags follow the seven slot records, one boolean per slot in the same order.
        boolean[] flags = new boolean[7];
        for (int index = 0; index < 7; ++index) {
            flags[index] = stream.readBoolean();
        }
        // Both tables are assigned only after every slot and flag has been read, so an IOException
        // part way through leaves the previous tables in place.
        frames = result;
        frameFlags = flags;
        // Child control records come last, after the loop flags.
        readControls(stream);
        // Returns this so that a call can be chained onto construction.
        return this;
    }

    /** Reads control data.
     * @param stream connected input stream.
     * @throws java.io.IOException if stream fails to read required data.
     */
    protected void readProperties(DataInputStream stream) throws IOException {
        //General properties
        setName(stream.readUTF());
        // The stream must supply these fields in exactly this order: name, anchor, left, top,
        // width, height, four padding values, six booleans, three layout bytes, five colour ints
        // with one discarded, two font bytes, text id, text alignment, showFrame and layer.
        setAnchor(stream.readInt());
        setLeft(stream.readShort());
        setTop(stream.readShort());
        // Width and height go through the change hooks, which also centre the paint origin.
        onWidthChanged(stream.readShort());
        onHeightChanged(stream.readShort());
        //Padding.
        Rectangle padding = getClientRectangle();
        // Padding is written straight into the rectangle returned by getClientRectangle, and
        // updateClientRectangle is then called to apply it.
        padding.left = stream.readShort();
        padding.top = stream.readShort();
        padding.right = stream.readShort();
        padding.bottom = stream.readShort();
        updateClientRectangle();
        //Actions
        setVisible(stream.readBoolean());
        setFocusable(stream.readBoolean());
        // Enabling goes to UiControl directly so no slot is chosen, while disabling goes through
        // setEnabled and selects slot 4.
        if (stream.readBoolean()) {
            super.setEnabled(true);
        } else {
            setEnabled(false);
        }
        // Checking goes through setChecked and selects slot 3 after the enabled step, so a record
        // that is both disabled and checked ends on slot 3, not 4; unchecking skips the slot
        // change.
        if (stream.readBoolean()) {
            setChecked(true);
        } else {
            super.setChecked(false);
        }
        setContainer(stream.readBoolean());
        setResponseClientRectangle(stream.readBoolean());
        //Layout.
        setDockStyle(stream.readByte());
        setHorizontalAlignment(Alignment.fromValue(stream.readByte()));
        setVerticalAlignment(Alignment.fromValue(stream.readByte()));
        // Anchors are applied after the dock and alignment fields are read, so the layout uses the
        // values just loaded.
        applyAnchors();
        //Style.
        setBorderColor(stream.readInt());
        setBackColor(stream.readInt());
        // This int is read and discarded so that the fields after it stay aligned.
        stream.readInt();
        setForeBorderColor(stream.readInt());
        setForeColor(stream.readInt());
        setFontSize(stream.readByte());
        setFontStyle(stream.readByte());
        //Content.
        int stringId = stream.readInt();
        // The text is stored as an id in the stream and looked up through the GameApi instance.
        setText(GameApi.getInstance().getText(stringId));
        setTextAlign(stream.readShort());
        //Extra.
        showFrame = stream.readBoolean();
        setLayer(stream.readShort());
    }

    public void applyAnchors() {
        // -1 marks an absent anchor; the layout event is built only when at least one anchor is
        // set, and each axis is updated only for its own anchor, e.g. east 10 and north -1 runs
        // the horizontal steps alone.
        int eastAnchor = getEastAnchor();
        int northAnchor = getNorthAnchor();
        if (eastAnchor != -1 || northAnchor != -1) {
            LayoutEventData simulation = new LayoutEventData(this,
                                                                eastAnchor,
                                                                northAnchor);
            if (eastAnchor != -1) {
                applyHorizontalAnchor(simulation);
                updateHorizontalLayout(simulation);
            }
            if (northAnchor != -1) {
                applyVerticalAnchor(simulation);
                updateVerticalLayout(simulation);
            }
        }
    }

    /** Reads control children.
     * @param stream connected input stream.
     * @throws java.io.IOException if stream fails to read required data.
     */
    protected void readControls(DataInputStream stream) throws IOException {
        // A count of zero or less reads no children; each child record is parsed by
        // UiManager.readItem and added in stream order.
        int controlCount = stream.readInt();
        for (int i = 0; i < controlCount; ++i) {
            addControl(UiManager.readItem(stream));
        }
    }

    @Override
    public UiControl getParentForm() {
        // Never returns null: a widget with no parent form acts as its own form.
        UiControl parent = super.getParentForm();
        if (parent != null) {
            return parent;
        }
        return this;
    }

    /* UiControl event builders. 
     *
     * Every builder in this list uses internal event cache to allow even
     * existence check if necessary. Cached event is connected to
     * this control after calling relevant builder.
     */

    public void addParticleEffect(String name, int x, int y, boolean loop, String soundId) {
        factory.attachItem(name, this, x, y, loop, soundId);
    }

    public void removeParticleEffect(String name) {
        factory.bindItem(name, this);
    }

    public void addFrameFlagChecked(short speed, String name) {
        addFrameFlagCheckedHandler(speed, getOrCreateFrameFlagHandler(name));
    }

    public void addFrameFlagChecked(Frame animation, short speed, String name) {
        addFrameFlagCheckedHandler(animation, speed, getOrCreateFrameFlagHandler(name));
    }

    public void removeFrameFlagChecked(String name) {
        // This removal drops the cache entry, so a later add with the same name builds a fresh
        // handler.
        ActionFrameHandler behaviour = (ActionFrameHandler)paintCache.remove(name);
        if (behaviour != null) {
            removeFrameFlagCheckedHandler(behaviour);
        }
    }

    public void addPathMove(int stepX, int stepY, String name) {
        // A null name passes a null handler and creates no cache entry; addLinearMove, addScale
        // and addAlpha behave the same way.
        addPathMoveHandler(stepX, stepY, (name != null) ? getOrCreateEvent(name) : null);
    }

    public void removePathMove() {
        removePathMoveHandler();
    }

    public void addLinearMove(int x, int y, int steps, String name) {
        addLinearMoveHandler(x, y, steps, (name != null) ? getOrCreateEvent(name) : null);
    }

    public void removeLinearMove() {
        removeLinearMoveHandler();
    }

    public void setUIPainterLoopCount(ShapeRenderer primitive, int frameLoop, boolean forward,
                                    String name) {
        setPainterLoopCount(primitive, frameLoop, forward, getOrCreateEvent(name));
    }

    public void setUIActionLoopCount(Frame animation, int frameLoop, boolean forward, String name) {
        setActionLoopCount(animation, frameLoop, forward, getOrCreateEvent(name));
    }

    public void addTimer(int loops, String name) {
        addTimerHandler(loops, getOrCreateEvent(name));
    }

    public void removeTimer(String name) {
        // The handler is unregistered only if the name was cached; an unknown name does nothing.
        // The other event removers follow the same pattern.
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeTimerHandler(behaviour);
        }
    }

    public void addScale(int width, int height, int startFrame, int endFrame,
                            int speed, String name) {
        addScaleHandler(width, height, startFrame, endFrame, speed,
                                (name != null) ? getOrCreateEvent(name) : null);
    }

    public void addAlpha(int alpha, int startFrame, int endFrame, boolean restore, String name) {
        addAlphaHandler(alpha, startFrame, endFrame, restore,
                                (name != null) ? getOrCreateEvent(name) : null);
    }

    public void addActivated(String name) {
        addActivatedHandler(getOrCreateEvent(name));
    }

    public void removeActivated(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeActivatedHandler(behaviour);
        }
    }

    public void addPaint(String name) {
        Callback behaviour = (Callback)paintCache.get(name);
        if (behaviour == null) {
            // The cached object comes from newImageButton and must implement PaintHandler for the
            // cast below.
            behaviour = factory.newImageButton(name);
            paintCache.put(name, behaviour);
        }
        addPaintHandler((PaintHandler)behaviour);
    }

    public void addPaint(Object source, String initializer) {
        // The cache key is the initializer alone, so a later call with another source but the same
        // initializer reuses the first handler.
        Callback behaviour = (Callback)paintCache.get(initializer);
        if (behaviour == null) {
            behaviour = factory.newImageButtonWithOwner(source, initializer);
            paintCache.put(initializer, behaviour);
        }
        addPaintHandler((PaintHandler)behaviour);
    }

    public void removePaint(String name) {
        // Removing drops the cache entry before unregistering, so re-adding builds a new handler.
        PaintHandler behaviour = (PaintHandler)paintCache.remove(name);
        if (behaviour != null) {
            removePaintHandler(behaviour);
        }
    }

    public void addInvalidated(String name) {
        Callback behaviour = (Callback)paintCache.get(name);
        if (behaviour == null) {
            // Invalidation handlers come from newTimer and are used as ResizeEventHandler.
            behaviour = factory.newTimer(name);
            paintCache.put(name, behaviour);
        }
        addInvalidatedHandler((ResizeEventHandler)behaviour);
    }

    public void removeInvalidated(String name) {
        Callback behaviour = (Callback)paintCache.remove(name);
        if (behaviour != null) {
            removeInvalidatedHandler((ResizeEventHandler)behaviour);
        }
    }

    public void addParentChanged(String name) {
        addParentChangedHandler(getOrCreateEvent(name));
    }

    public void removeParentChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeParentChangedHandler(behaviour);
        }
    }

    public void addGotFocus(String name) {
        addGotFocusHandler(getOrCreateEvent(name));
    }

    public void removeGotFocus(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeGotFocusHandler(behaviour);
        }
    }

    public void addLoseFocus(String name) {
        addLoseFocusHandler(getOrCreateEvent(name));
    }

    public void removeLoseFocus(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeLoseFocusHandler(behaviour);
        }
    }

    public void addLoad(String name) {
        addLoadHandler(getOrCreateEvent(name));
    }

    public void removeLoad(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeLoadHandler(behaviour);
        }
    }

    public void addMove(String name) {
        addMoveHandler(getOrCreateEvent(name));
    }

    public void removeMove(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeMoveHandler(behaviour);
        }
    }

    public void addLocationChanged(String name) {
        addLocationChangedHandler(getOrCreateEvent(name));
    }

    public void removeLocationChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeLocationChangedHandler(behaviour);
        }
    }

    public void addSizeChanged(String name) {
        addSizeChangedHandler(getOrCreateEvent(name));
    }

    public void removeSizeChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeSizeChangedHandler(behaviour);
        }
    }

    public void addResize(String name) {
        addResizeHandler(getOrCreateEvent(name));
    }

    public void removeResize(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeResizeHandler(behaviour);
        }
    }

    public void addBackColorChanged(String name) {
        addBackColorChangedHandler(getOrCreateEvent(name));
    }

    public void removeBackColorChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeBackColorChangedHandler(behaviour);
        }
    }

    public void addKeyUp(String name) {
        // Key handlers come from newSprite and are used as ScrollEventHandler; up and down share
        // one cached object per name.
        addKeyUpHandler(getOrCreateChild(name));
    }

    public void removeKeyUp(String name) {
        // removeChild only looks the handler up, so the cache entry stays, and for an unknown name
        // null is passed on.
        removeKeyUpHandler(removeChild(name));
    }

    public void addKeyDown(String name) {
        addKeyDownHandler(getOrCreateChild(name));
    }

    public void removeKeyDown(String name) {
        removeKeyDownHandler(removeChild(name));
    }

    /**
     * The same cached handler is registered for both up and down. Each remove keeps the shared
     * cache entry, so after removeMouseUp the matching removeMouseDown still receives that
     * handler.
     */
    public void addMouseUpDown(String name) {
        addMouseUp(name);
        addMouseDown(name);
    }

    public void addMouseUpDown(String name, boolean deep) {
        addMouseUpDown(name);
        // Recursion descends only when this control is a container; each child must be a
        // ThemedWidget and looks the name up in its own cache.
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).addMouseUpDown(name, deep);
            }
        }
    }

    public void addMouseUpDownMove(String name) {
        addMouseUpDown(name);
        addMouseMove(name);
    }

    public void addMouseUpDownMove(String name, boolean deep) {
        addMouseUpDownMove(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).addMouseUpDownMove(name, deep);
            }
        }
    }

    public void addMouseUp(String name) {
        // Up, down and move share one cached handler per name, built by newTextLabel, so
        // addMouseUpDownMove registers one object for all three events.
        addMouseUpHandler(getOrCreateMouseHandler(name));
    }

    public void addMouseUp(String name, boolean deep) {
        addMouseUp(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).addMouseUp(name, deep);
            }
        }
    }

    public void addMouseUp(Object source, String name) {
        // The owner variant caches under the name alone, so when the name is already cached the
        // source is ignored.
        addMouseUpHandler(getOrCreateCustomHandler(source, name));
    }

    public void removeMouseUp(String name) {
        // The handler stays cached after removal, so the same name can be removed from the other
        // mouse events or added again without building a new one.
        removeMouseUpHandler(removeMouseHandler(name));
    }

    public void removeMouseUp(String name, boolean deep) {
        removeMouseUp(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).removeMouseUp(name, deep);
            }
        }
    }

    public void addMouseDown(String name) {
        addMouseDownHandler(getOrCreateMouseHandler(name));
    }

    public void addMouseDown(String name, boolean deep) {
        addMouseDown(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).addMouseDown(name, deep);
            }
        }
    }

    public void addMouseDown(Object source, String name) {
        addMouseDownHandler(getOrCreateCustomHandler(source, name));
    }

    public void removeMouseDown(String name) {
        removeMouseDownHandler(removeMouseHandler(name));
    }

    public void removeMouseDown(String name, boolean deep) {
        removeMouseDown(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).removeMouseDown(name, deep);
            }
        }
    }

    public void addMouseMove(String name) {
        addMouseMoveHandler(getOrCreateMouseHandler(name));
    }

    public void addMouseMove(String name, boolean deep) {
        addMouseMove(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).addMouseMove(name, deep);
            }
        }
    }

    public void addMouseMove(Object source, String name) {
        addMouseMoveHandler(getOrCreateCustomHandler(source, name));
    }

    public void removeMouseMove(String name) {
        removeMouseMoveHandler(removeMouseHandler(name));
    }

    public void removeMouseMove(String name, boolean deep) {
        removeMouseMove(name);
        if (deep && isContainer()) {
            for (UiControl current : (List<UiControl>) getControls()) {
                ((ThemedWidget)current).removeMouseMove(name, deep);
            }
        }
    }

    public void addDisabledMouseUpDown(String name) {
        addDisabledMouseUp(name);
        addDisabledMouseDown(name);
    }

    public void addDisabledMouseUpDownMove(String name) {
        addDisabledMouseUpDown(name);
        addDisabledMouseMove(name);
    }

    public void addDisabledMouseUp(String name) {
        // Disabled-state mouse handlers use the same cache entries as the enabled ones, so
        // addDisabledMouseUp and addMouseUp with one name register the same object.
        addDisabledMouseUpHandler(getOrCreateMouseHandler(name));
    }

    public void removeDisabledMouseUp(String name) {
        removeDisabledMouseUpHandler(removeMouseHandler(name));
    }

    public void addDisabledMouseDown(String name) {
        addDisabledMouseDownHandler(getOrCreateMouseHandler(name));
    }

    public void removeDisabledMouseDown(String name) {
        removeDisabledMouseDownHandler(removeMouseHandler(name));
    }

    public void addDisabledMouseMove(String name) {
        addDisabledMouseMoveHandler(getOrCreateMouseHandler(name));
    }

    public void removeDisabledMouseMove(String name) {
        removeDisabledMouseMoveHandler(removeMouseHandler(name));
    }

    public void addVisibleChanged(String name) {
        addVisibleChangedHandler(getOrCreateEvent(name));
    }

    public void removeVisibleChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeVisibleChangedHandler(behaviour);
        }
    }

    public void addEnabledChanged(String name) {
        addEnabledChangedHandler(getOrCreateEvent(name));
    }

    public void removeEnabledChanged(String name) {
        ActionHandler behaviour = removeEvent(name);
        if (behaviour != null) {
            removeEnabledChangedHandler(behaviour);
        }
    }

    public void addControlAdded(String name) {
        // Control added and control removed share handlers built by newGroup under one name.
        addControlAddedHandler(getOrCreateControlHandler(name));
    }

    public void removeControlAdded(String name) {
        ControlEventHandler behaviour = removeControlHandler(name);
        if (behaviour != null) {
            removeControlAddedHandler(behaviour);
        }
    }

    public void addControlRemoved(String name) {
        addControlRemovedHandler(getOrCreateControlHandler(name));
    }

    public void removeControlRemoved(String name) {
        ControlEventHandler behaviour = removeControlHandler(name);
        if (behaviour != null) {
            removeControlRemovedHandler(behaviour);
        }
    }

    /** Gets cached event.
     * @param name event name.
     * @return cached event; if event is not yet built, builds it and then
     * returns result.
     */
    protected final ActionHandler getOrCreateEvent(String name) {
        // All the getOrCreate helpers share paintCache, keyed only by name, so a name reused for
        // another kind of handler returns the object cached first, and the cast here needs it to
        // be an ActionHandler. A null name yields null without touching the table.
        ActionHandler behaviour = null;
        if (name != null) {
            Callback temp = (Callback)paintCache.get(name);
            if (temp == null) {
                temp = factory.newWidget(name);
                paintCache.put(name, temp);
            }
            behaviour = (ActionHandler)temp;
        }
        return behaviour;
    }

    /** Removes cached event.
     * @param name event name.
     * @return cached event; if event is not yet built, returns null.
     */
    protected final ActionHandler removeEvent(String name) {
        // Returns null for an unknown name; a null name throws NullPointerException, because
        // Hashtable rejects null keys.
        return (ActionHandler)paintCache.remove(name);
    }

    /** Gets cached resource handler.
     * @param name resource name.
     * @return resource handler; built and cached if not present yet.
     */
    protected final SvgEventListener getOrCreateResource(String name) {
        // Resource handlers come from newContainer and are returned as SvgEventListener.
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            temp = factory.newContainer(name);
            paintCache.put(name, temp);
        }
        return (SvgEventListener)temp;
    }

    private ActionFrameHandler getOrCreateFrameFlagHandler(String name) {
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            // Frame-flag handlers come from newSlider; removeFrameFlagChecked later drops the
            // entry.
            temp = factory.newSlider(name);
            paintCache.put(name, temp);
        }
        return (ActionFrameHandler)temp;
    }

    private ScrollEventHandler getOrCreateChild(String name) {
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            temp = factory.newSprite(name);
            paintCache.put(name, temp);
        }
        return (ScrollEventHandler)temp;
    }

    private ScrollEventHandler removeChild(String name) {
        // Looks the name up without removing it; an unknown name gives null.
        return (ScrollEventHandler)paintCache.get(name);
    }

    private MouseMoveHandler getOrCreateCustomHandler(Object source, String name) {
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            // The factory is called only when the name is absent, so source matters only for that
            // first creation.
            temp = factory.newTextLabelWithOwner(source, name);
            paintCache.put(name, temp);
        }
        return (MouseMoveHandler)temp;
    }

    private MouseMoveHandler getOrCreateMouseHandler(String name) {
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            temp = factory.newTextLabel(name);
            paintCache.put(name, temp);
        }
        return (MouseMoveHandler)temp;
    }

    private MouseMoveHandler removeMouseHandler(String name) {
        // Looks up only, leaving the entry in place for the paired up, down or move removal
        // described at addMouseUpDown.
        return (MouseMoveHandler)paintCache.get(name);
    }

    private ControlEventHandler getOrCreateControlHandler(String name) {
        Callback temp = (Callback)paintCache.get(name);
        if (temp == null) {
            temp = factory.newGroup(name);
            paintCache.put(name, temp);
        }
        return (ControlEventHandler)temp;
    }

    private ControlEventHandler removeControlHandler(String name) {
        // Unlike the mouse and key lookups, this removes the entry from the cache.
        return (ControlEventHandler)paintCache.remove(name);
    }

}
