package com.talvebex.zwo.ui;

import com.talvebex.client.event.Callback;
import com.talvebex.client.event.EventDispatcher;
import com.talvebex.client.event.geom.Waypoint;
import com.talvebex.core.base.geom.Rectangle;
import com.talvebex.framework.ui.ActionFrameHandler;
import com.talvebex.core.geometry.shape.Rect;
import com.talvebex.matrix.animation.data.LayeredAnimation;
import com.talvebex.matrix.animation.data.Track;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.game.player.equipment.SpriteFactory;
import com.talvebex.matrix.gamedata.TextRenderer;
import com.talvebex.matrix.layout.Alignment;
import com.talvebex.matrix.ui.animation.Frame;
import com.talvebex.matrix.ui.animation.FrameBuffer;
import com.talvebex.matrix.ui.animation.Glyph;
import com.talvebex.matrix.ui.widget.LayoutEventData;
import com.talvebex.matrix.ui.widget.UiManager;
import com.talvebex.platform.graphics.Font;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.queues.resources.AudioManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Base of every UI control: a node of the control tree with position, size, style and text, that
 * paints itself and its children and fires its events to the handlers registered under the event
 * keys below. Mouse coordinates handed to handlers are local to the control.
 */
public abstract class UiControl extends ControlRoot {

    /** Keys of the dispatcher. */
    static final Object STEP_KEY = new Object();
    static final Object COMPLETE_KEY = new Object();
    private static final Object PAINT_KEY = new Object();
    private static final Object PAINT_SLOT_KEY = new Object();
    private static final Object FRONT_KEY = new Object();
    private static final Object UPDATE_KEY = new Object();
    private static final Object TIMER_KEY = new Object();
    private static final Object UI_ACTION_KEY = new Object();
    private static final Object ACTIVATED_KEY = new Object();
    private static final Object ACTIVATED_SLOT_KEY = new Object();
    private static final Object LOAD_KEY = new Object();
    private static final Object LOAD_SLOT_KEY = new Object();
    private static final Object SHOW_SLOT_KEY = new Object();
    private static final Object PARENT_CHANGED_KEY = new Object();
    private static final Object GOT_FOCUS_KEY = new Object();
    private static final Object LOSE_FOCUS_KEY = new Object();
    private static final Object MOVE_KEY = new Object();
    private static final Object LOCATION_CHANGED_KEY = new Object();
    private static final Object SIZE_CHANGED_KEY = new Object();
    private static final Object RESIZE_KEY = new Object();
    private static final Object INVALIDATED_KEY = new Object();
    private static final Object BACK_COLOR_CHANGED_KEY = new Object();
    private static final Object VISIBLE_CHANGED_KEY = new Object();
    private static final Object ENABLED_CHANGED_KEY = new Object();
    private static final Object KEY_UP_KEY = new Object();
    private static final Object KEY_DOWN_KEY = new Object();
    private static final Object CONTROL_ADDED_KEY = new Object();
    private static final Object CONTROL_REMOVED_KEY = new Object();
    private static final Object FRAME_FLAG_KEY = new Object();
    /** Mouse keys by mode (0 down, 1 up, 2 move): listeners, disabled listeners, set slots, guide slots. */
    private static final Object[] MOUSE_KEYS = {new Object(), new Object(), new Object()};
    private static final Object[] DISABLED_MOUSE_KEYS = {new Object(), new Object(), new Object()};
    private static final Object[] MOUSE_SLOT_KEYS = {new Object(), new Object(), new Object()};
    private static final Object[] GUIDE_KEYS = {new Object(), new Object(), new Object()};
    private static final Object CLICK_GUIDE_KEY = new Object();
    /** Addin id of the LayeredAnimation that holds the move tracks. */
    private static final int TRACKS_ADDIN = 8;

    private String name;
    private Object tag;
    private UiControl parent;
    private UiControl parentForm;
    private List controls;
    private boolean created = true;

    private int left;
    private int top;
    /** Display position; follows left and top, and path and linear moves animate it. */
    private int x;
    private int y;
    private int width;
    private int height;
    private final Rectangle clientRectangle = new Rectangle();
    private boolean responseClientRectangle;
    private int anchor = -1;
    private byte dockStyle;
    private Alignment horizontalAlignment;
    private Alignment verticalAlignment;

    private boolean visible = true;
    private boolean focusable;
    private boolean enabled = true;
    private boolean checked;
    private boolean container = true;
    /** Guide state: 0 normal, 1 dimmed (own mouse handlers muted), 2 highlighted. */
    private byte state;
    private int paintMode;

    private int borderColor;
    private int backColor;
    private int foreBorderColor;
    private int foreColor;
    private int fontSize;
    private int fontStyle;
    private int fontFace;
    private int fontId;
    private String text;
    /** Digit images shown instead of the text, set by setDigitalText. */
    private TextRenderer digits;
    private short textAlign;
    private short layerIndex;

    float scaleX = 1f;
    float scaleY = 1f;
    private int alpha = 255;
    /** Passed as the flip flag to painters. */
    boolean layer;

    /** Step of the running path or linear move. */
    int stepIndex;
    Waypoint[] slides;
    int endY;
    Runnable layoutCallback;
    /** Timer handlers that are armed. */
    List actions = new ArrayList();

    private final FrameUpdateHandler basePaint = new FrameUpdateHandler(this);
    private LayoutHandler layoutHandler;
    private ItemStepHandler linearMove;
    private PathAnimationHandler pathMove;
    private TweenAnimation scaleTween;
    private SlideAnimation alphaTween;
    private int restoreAlpha;
    private Hashtable timerLoops;
    private Hashtable timers;
    private Hashtable painters;
    private Hashtable uiActions;
    private Hashtable flagFilters;
    /** Per painter, the glyph whose flag was last reported. */
    private Hashtable flagGlyphs;

    protected UiControl() {
        getDispatcher().put(UPDATE_KEY, new ControlUpdateHandler(this));
        getDispatcher().addListener(PAINT_KEY, basePaint);
    }

    protected UiControl(int width, int height) {
        this();
        this.width = width;
        this.height = height;
        updateClientRectangle();
    }

    /** A copy of the control and its children. */
    @Override
    public abstract Object clone();

    /** Copies name, geometry, state, style and text; handlers and children are not copied. */
    public void copyFrom(UiControl control) {
        name = control.name;
        left = control.left;
        top = control.top;
        x = control.x;
        y = control.y;
        width = control.width;
        height = control.height;
        clientRectangle.left = control.clientRectangle.left;
        clientRectangle.top = control.clientRectangle.top;
        clientRectangle.right = control.clientRectangle.right;
        clientRectangle.bottom = control.clientRectangle.bottom;
        updateClientRectangle();
        responseClientRectangle = control.responseClientRectangle;
        anchor = control.anchor;
        dockStyle = control.dockStyle;
        horizontalAlignment = control.horizontalAlignment;
        verticalAlignment = control.verticalAlignment;
        visible = control.visible;
        focusable = control.focusable;
        enabled = control.enabled;
        checked = control.checked;
        container = control.container;
        borderColor = control.borderColor;
        backColor = control.backColor;
        foreBorderColor = control.foreBorderColor;
        foreColor = control.foreColor;
        fontSize = control.fontSize;
        fontStyle = control.fontStyle;
        fontFace = control.fontFace;
        fontId = control.fontId;
        text = control.text;
        textAlign = control.textAlign;
        layerIndex = control.layerIndex;
        scaleX = control.scaleX;
        scaleY = control.scaleY;
        alpha = control.alpha;
        layer = control.layer;
    }

    /* Tree and identity. */

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The children, or null while the control has none. */
    public List getControls() {
        return controls;
    }

    public UiControl getParent() {
        return parent;
    }

    /** Adds a child; the child and every control below it are reported to the control-added handlers. */
    public void addControl(UiControl control) {
        if (controls == null) {
            controls = new ArrayList();
        }
        controls.add(control);
        control.parent = this;
        control.fireAction(PARENT_CHANGED_KEY);
        if (control.parentForm == null && parentForm != null) {
            control.setParentForm(parentForm);
        }
        reportAdded(control);
    }

    private void reportAdded(UiControl control) {
        ControlEvent event = new ControlEvent();
        event.setControl(control);
        matchKey(CONTROL_ADDED_KEY, this, event);
        List children = control.getControls();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                reportAdded((UiControl) children.get(i));
            }
        }
    }

    public void removeControl(UiControl control) {
        if (controls != null && controls.remove(control)) {
            control.parent = null;
            control.fireAction(PARENT_CHANGED_KEY);
            ControlEvent event = new ControlEvent();
            event.setControl(control);
            matchKey(CONTROL_REMOVED_KEY, this, event);
        }
    }

    public boolean isContainer() {
        return container;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    public UiControl getParentForm() {
        return parentForm;
    }

    /** Sets the form of this control and of every control below it. */
    public void setParentForm(UiControl form) {
        parentForm = form;
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                ((UiControl) controls.get(i)).setParentForm(form);
            }
        }
    }

    /** Frees what the control holds; dispose calls it. */
    public void release() {
        scaleTween = null;
        alphaTween = null;
        slides = null;
        layoutCallback = null;
        actions.clear();
        if (timers != null) {
            timers.clear();
        }
        if (painters != null) {
            painters.clear();
        }
        if (uiActions != null) {
            uiActions.clear();
        }
    }

    /** Disposes the children, releases this control and drops every handler. */
    public void dispose() {
        if (!created) {
            return;
        }
        fireAction(LOSE_FOCUS_KEY);
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                ((UiControl) controls.get(i)).dispose();
            }
        }
        release();
        created = false;
        reset();
    }

    /** Restarts the animations of this control and of its children. */
    public void resetAsc() {
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                ((UiControl) controls.get(i)).resetAsc();
            }
        }
    }

    /** True until disposed. */
    public boolean isCreated() {
        return created;
    }

    /** Sets the guide state (0 normal, 1 dimmed, 2 highlighted). */
    public void setState(byte state) {
        this.state = state;
    }

    /* Geometry and layout. */

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public void setLeft(int left) {
        this.left = left;
        this.x = left;
        fireAction(LOCATION_CHANGED_KEY);
    }

    public void setTop(int top) {
        this.top = top;
        this.y = top;
        fireAction(LOCATION_CHANGED_KEY);
    }

    /** The display x, which moves animate. */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    void setX(int x) {
        this.x = x;
        fireAction(MOVE_KEY);
    }

    void setY(int y) {
        this.y = y;
        fireAction(MOVE_KEY);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        onWidthChanged(width);
        fireSizeChanged();
    }

    public void setHeight(int height) {
        onHeightChanged(height);
        fireSizeChanged();
    }

    /** Stores the width without firing events. */
    protected void onWidthChanged(int width) {
        this.width = width;
        updateClientRectangle();
    }

    protected void onHeightChanged(int height) {
        this.height = height;
        updateClientRectangle();
    }

    private void fireSizeChanged() {
        fireAction(SIZE_CHANGED_KEY);
        fireAction(RESIZE_KEY);
        matchKey(INVALIDATED_KEY, this, new ResizeEvent());
    }

    /** Left on the screen: the display positions of this control and its parents. */
    public int getLeftToScreen() {
        return parent == null ? x : parent.getLeftToScreen() + x;
    }

    public int getTopToScreen() {
        return parent == null ? y : parent.getTopToScreen() + y;
    }

    /** Screen offset of the control, where absolute drawables over it are placed from. */
    public int getOffsetX() {
        return getLeftToScreen();
    }

    public int getOffsetY() {
        return getTopToScreen();
    }

    /** The control's area in its own coordinates. */
    public Rect getBounds() {
        return new Rect(0, 0, width, height);
    }

    /** Padding in left, top, right, bottom; the client area in x, y, width, height. */
    public Rectangle getClientRectangle() {
        return clientRectangle;
    }

    /** Recomputes the client area from the padding and the size. */
    public void updateClientRectangle() {
        Rectangle r = clientRectangle;
        r.x = r.left;
        r.y = r.top;
        r.width = width - r.left - r.right;
        r.height = height - r.top - r.bottom;
    }

    /** When set, only the client area takes mouse input. */
    public void setResponseClientRectangle(boolean response) {
        responseClientRectangle = response;
    }

    public short getPaddingLeft() {
        return (short) clientRectangle.left;
    }

    public short getPaddingTop() {
        return (short) clientRectangle.top;
    }

    public short getPaddingRight() {
        return (short) clientRectangle.right;
    }

    public short getPaddingBottom() {
        return (short) clientRectangle.bottom;
    }

    /** High half: distance from the screen's right edge; low half: distance from the top; 0xFFFF none. */
    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public int getEastAnchor() {
        int value = (anchor >>> 16) & 0xFFFF;
        return value == 0xFFFF ? -1 : value;
    }

    public int getNorthAnchor() {
        int value = anchor & 0xFFFF;
        return value == 0xFFFF ? -1 : value;
    }

    public void applyHorizontalAnchor(LayoutEventData data) {
        data.setEastAnchor(getEastAnchor());
    }

    public void updateHorizontalLayout(LayoutEventData data) {
        if (data.getEastAnchor() != -1) {
            setLeft(data.getAreaWidth() - width - data.getEastAnchor());
        }
    }

    public void applyVerticalAnchor(LayoutEventData data) {
        data.setNorthAnchor(getNorthAnchor());
    }

    public void updateVerticalLayout(LayoutEventData data) {
        if (data.getNorthAnchor() != -1) {
            setTop(data.getNorthAnchor());
        }
    }

    /** 0 none, 1 top, 2 bottom, 3 left, 4 right, 5 fill; applied inside the parent's client area. */
    public void setDockStyle(byte dockStyle) {
        this.dockStyle = dockStyle;
        if (dockStyle != 0 && layoutHandler == null) {
            layoutHandler = new LayoutHandler(this);
            getDispatcher().addListener(FRONT_KEY, layoutHandler);
        }
    }

    public void setHorizontalAlignment(Alignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
    }

    /** Docks the control in its parent's client area; runs once, from the paint after docking is set. */
    void layout(PaintContext context) {
        if (layoutHandler != null) {
            getDispatcher().removeListener(FRONT_KEY, layoutHandler);
            layoutHandler = null;
        }
        if (parent == null) {
            return;
        }
        Rectangle area = parent.getClientRectangle();
        switch (dockStyle) {
            case 1:
                setLeft(area.x);
                setTop(area.y);
                setWidth(area.width);
                break;
            case 2:
                setLeft(area.x);
                setTop(area.y + area.height - height);
                setWidth(area.width);
                break;
            case 3:
                setLeft(area.x);
                setTop(area.y);
                setHeight(area.height);
                break;
            case 4:
                setLeft(area.x + area.width - width);
                setTop(area.y);
                setHeight(area.height);
                break;
            case 5:
                setLeft(area.x);
                setTop(area.y);
                setWidth(area.width);
                setHeight(area.height);
                break;
            default:
                break;
        }
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** 0 (invisible) to 255 (opaque). */
    public int getAlpha() {
        return alpha;
    }

    public void setLayer(short layer) {
        layerIndex = layer;
    }

    /* State, style and text. */

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            fireAction(VISIBLE_CHANGED_KEY);
        }
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            fireAction(ENABLED_CHANGED_KEY);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Called when a press on the control ends. */
    protected void refreshState() {
    }

    /** 2 skips the front pass. */
    public int getPaintMode() {
        return paintMode;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBackColor(int color) {
        if (backColor != color) {
            backColor = color;
            fireAction(BACK_COLOR_CHANGED_KEY);
        }
    }

    public void setForeBorderColor(int color) {
        foreBorderColor = color;
    }

    public void setForeColor(int color) {
        foreColor = color;
    }

    public int getForeColor() {
        return foreColor;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontStyle(int style) {
        fontStyle = style;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getFontFace() {
        return fontFace;
    }

    /** Id of the text font in AudioManager. */
    public int getFontId() {
        return fontId;
    }

    public void setText(String text) {
        this.text = text;
        digits = null;
    }

    public String getText() {
        return text;
    }

    /** Graphics anchor bits: 1 centre, 8 right (else left); 2 middle, 32 bottom (else top). */
    public void setTextAlign(short align) {
        textAlign = align;
    }

    /**
     * Shows value in the digit images of style (a digit sprite of the game data atlas) in place
     * of the text; getText gives the digits.
     */
    public void setDigitalText(int value, short style) {
        if (digits == null) {
            digits = new TextRenderer();
        }
        digits.reset();
        digits.setNumber(value, style);
        text = String.valueOf(value);
    }

    /* Painting. */

    /**
     * Paints the control with its top-left at the current origin: the paint handlers (the base
     * one paints the content), the children at their display positions, then the front pass.
     */
    public void paint(PaintContext context) {
        if (!created) {
            return;
        }
        matchKey(UPDATE_KEY, this, UiEvent.EVENT);
        matchKey(PAINT_SLOT_KEY, this, context);
        matchKey(PAINT_KEY, this, context);
        Graphics g = context.getGraphics();
        if (controls != null) {
            Object[] children = controls.toArray();
            for (Object item : children) {
                UiControl child = (UiControl) item;
                if (child.visible) {
                    g.translate(child.x, child.y);
                    child.paint(context);
                    g.translate(-child.x, -child.y);
                }
            }
        }
        paintFront(context);
    }

    /** Paints the control's own content; the base paint handler calls it. */
    protected void paintContent(PaintContext context) {
        Graphics g = context.getGraphics();
        paintBackground(g);
        paintForeground(g);
    }

    /** Runs the overlay painters, UI actions, moves and timers over the control. */
    protected void paintFront(PaintContext context) {
        matchKey(FRONT_KEY, this, context);
    }

    /** The front pass whatever the paint mode. */
    public void paintBack(PaintContext context) {
        matchKey(FRONT_KEY, this, context);
    }

    /** Fills the back colour and draws the border; a colour with alpha 0 draws nothing. */
    protected void paintBackground(Graphics g) {
        if ((backColor >>> 24) != 0) {
            g.setColor(backColor);
            g.fillRect(0, 0, width, height);
        }
        if ((borderColor >>> 24) != 0) {
            g.setColor(borderColor);
            g.drawRect(0, 0, width - 1, height - 1);
        }
    }

    /**
     * Draws the text, or the digit images, in the client area, aligned by textAlign; the text is
     * outlined with the fore border colour.
     */
    protected void paintForeground(Graphics g) {
        if (text == null || text.length() == 0) {
            return;
        }
        Rectangle area = clientRectangle;
        if (digits != null) {
            int dx = (textAlign & 1) != 0 ? area.x + (area.width >> 1) : (textAlign & 8) != 0 ? area.x + area.width : area.x;
            digits.drawText(g, dx, area.y, textAlign & 1, false, 1f, 1f);
            return;
        }
        Font font = AudioManager.getFont(fontId);
        font.setSize(fontSize);
        font.setStyle(fontFace, fontStyle);
        g.setFont(font);
        int tx = area.x;
        int anchorBits = 16;
        if ((textAlign & 1) != 0) {
            tx += area.width >> 1;
            anchorBits |= 1;
        } else if ((textAlign & 8) != 0) {
            tx += area.width;
            anchorBits |= 8;
        } else {
            anchorBits |= 4;
        }
        int ty = area.y;
        if ((textAlign & 2) != 0) {
            ty += (area.height - font.getHeight()) >> 1;
        } else if ((textAlign & 32) != 0) {
            ty += area.height - font.getHeight();
        }
        if ((foreBorderColor >>> 24) != 0) {
            g.setColor(foreBorderColor);
            g.drawString(text, tx - 1, ty, anchorBits);
            g.drawString(text, tx + 1, ty, anchorBits);
            g.drawString(text, tx, ty - 1, anchorBits);
            g.drawString(text, tx, ty + 1, anchorBits);
        }
        g.setColor(foreColor);
        g.drawString(text, tx, ty, anchorBits);
    }

    /** Draws one step of frame through state at (x, y); looping, so a loop count can count down. */
    protected void paintFrame(Graphics g, ActionState state, Frame frame, int x, int y, boolean flip,
                              float sx, float sy, boolean animated) {
        state.setFrame(frame);
        state.setLooping(true);
        state.draw(g, frame, x, y, flip, sx, sy);
        checkFrameFlags(state, frame);
    }

    /** Called before a frame of the control's theme is painted: reports the frame flags of its glyph. */
    protected void syncFramePainter(FrameBuffer painter, Frame frame) {
        checkFrameFlags(painter, frame);
    }

    /** Removes the base paint handler, so only added paint handlers draw the control. */
    public void removeBasePaintEvent() {
        getDispatcher().removeListener(PAINT_KEY, basePaint);
    }

    /** The base paint handler: paints the control's content. */
    static void paintControl(UiControl control, PaintContext context) {
        control.paintContent(context);
    }

    /** Runs once per paint: steps the scale and alpha tweens. */
    static void updateControl(UiControl control) {
        TweenAnimation scale = control.scaleTween;
        if (scale != null) {
            scale.step++;
            if (scale.step > 0) {
                control.scaleX = (scale.startX + scale.dx * scale.step) / 100f;
                control.scaleY = (scale.startY + scale.dy * scale.step) / 100f;
                if (scale.step >= scale.steps) {
                    control.scaleX = scale.endX / 100f;
                    control.scaleY = scale.endY / 100f;
                    control.scaleTween = null;
                    UiManager.getInstance().invokeLater(new DeferredControlNotify(control, scale));
                }
            }
        }
        SlideAnimation fade = control.alphaTween;
        if (fade != null) {
            fade.step++;
            if (fade.step > 0) {
                control.alpha = (int) (fade.startValue + fade.delta * fade.step);
                if (fade.step >= fade.steps) {
                    control.alpha = fade.reverse ? control.restoreAlpha : fade.endValue;
                    control.alphaTween = null;
                    UiManager.getInstance().invokeLater(new DeferredControlDispatch(control, fade));
                }
            }
        }
    }

    /** Ends a linear move. */
    static void completeStep(UiControl control) {
        if (control.linearMove != null) {
            control.getDispatcher().removeListener(FRONT_KEY, control.linearMove);
            control.linearMove = null;
        }
        control.slides = null;
        control.stepIndex = 0;
    }

    /** Ends a path move; x returns to left (y was set to endY). */
    static void finishPath(UiControl control) {
        if (control.pathMove != null) {
            control.getDispatcher().removeListener(FRONT_KEY, control.pathMove);
            control.pathMove = null;
        }
        control.stepIndex = 0;
        control.setX(control.left);
    }

    /* Overlays drawn over the control. */

    /** Draws shape centred at (x, y) each paint, unscaled. */
    public void addUIPainter(ShapeRenderer shape, int x, int y) {
        addUIPainter(shape, x, y, 100, 100);
    }

    /** Draws shape at (x, y) each paint, at percent width and height of the control's scale. */
    public void addUIPainter(ShapeRenderer shape, int x, int y, int percentWidth, int percentHeight) {
        if (painters == null) {
            painters = new Hashtable();
        }
        ActionState state = new ActionState(shape.getFrameSource());
        PaintHandler painter;
        if (shape instanceof SpriteFactory) {
            painter = new ClippedPaintHandler(this, x, y, percentWidth, percentHeight, (SpriteFactory) shape, state, false);
        } else {
            painter = new HitTestPaintHandler(this, x, y, percentWidth, percentHeight, shape, state);
        }
        PaintHandler old = (PaintHandler) painters.put(shape, painter);
        if (old != null) {
            getDispatcher().removeListener(FRONT_KEY, old);
        }
        getDispatcher().addListener(FRONT_KEY, painter);
    }

    public void clearUIPainters() {
        removePainters(false);
    }

    /** Removes the sprite-factory shapes. */
    public void clearShapes() {
        removePainters(true);
    }

    private void removePainters(boolean shapes) {
        if (painters == null) {
            return;
        }
        Enumeration keys = painters.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            PaintHandler painter = (PaintHandler) painters.get(key);
            if ((painter instanceof ClippedPaintHandler) == shapes) {
                getDispatcher().removeListener(FRONT_KEY, painter);
                painters.remove(key);
            }
        }
    }

    /** Sets the loop count of a painter added for shape; handler is told of each loop. */
    public void setPainterLoopCount(ShapeRenderer shape, int loops, boolean removeAfter, ActionHandler handler) {
        if (painters == null) {
            return;
        }
        Object painter = painters.get(shape);
        ActionState state = painter instanceof HitTestPaintHandler ? ((HitTestPaintHandler) painter).state
                : painter instanceof ClippedPaintHandler ? ((ClippedPaintHandler) painter).state : null;
        if (state != null) {
            state.configure(loops, removeAfter, handler);
            if (handler != null) {
                getDispatcher().addListener(UI_ACTION_KEY, handler);
            }
        }
    }

    /** Plays frame over the centre of the control, loops times (0 once, -1 never the bound frame). */
    public void setActionLoopCount(Frame frame, int loops, boolean removeAfter, ActionHandler handler) {
        if (uiActions == null) {
            uiActions = new Hashtable();
        }
        ScaledPaintHandler action = (ScaledPaintHandler) uiActions.get(frame);
        if (action == null) {
            ActionState state = new ActionState(frame.getAnimationSet());
            action = new ScaledPaintHandler(this, width >> 1, height >> 1, 100, 100, state, frame, false);
            uiActions.put(frame, action);
            getDispatcher().addListener(FRONT_KEY, action);
        }
        action.state.configure(loops, removeAfter, handler);
        if (handler != null) {
            getDispatcher().addListener(UI_ACTION_KEY, handler);
        }
    }

    /** Reports the flag of the glyph the painter shows. */
    void applyAction(ActionState state, Frame frame) {
        checkFrameFlags(state, frame);
    }

    void removeUIAction(Frame frame) {
        if (uiActions != null) {
            ScaledPaintHandler action = (ScaledPaintHandler) uiActions.remove(frame);
            if (action != null) {
                getDispatcher().removeListener(FRONT_KEY, action);
                if (action.state.getHandler() != null) {
                    getDispatcher().removeListener(UI_ACTION_KEY, action.state.getHandler());
                }
            }
        }
    }

    public void clearUIActions() {
        if (uiActions != null) {
            Object[] frames = uiActions.keySet().toArray();
            for (Object frame : frames) {
                removeUIAction((Frame) frame);
            }
        }
    }

    /** Fires the frame-flag handlers once when the glyph shown for frame carries a flag. */
    private void checkFrameFlags(FrameBuffer painter, Frame frame) {
        if (flagFilters == null || flagFilters.isEmpty() || frame == null) {
            return;
        }
        Glyph glyph = painter.getGlyph(frame);
        if (glyph == null || glyph.getValue() == 0 || flagGlyphs.get(painter) == glyph) {
            return;
        }
        flagGlyphs.put(painter, glyph);
        short flag = (short) glyph.getValue();
        Object[] handlers = flagFilters.keySet().toArray();
        for (Object item : handlers) {
            ActionFrameBinding filter = (ActionFrameBinding) flagFilters.get(item);
            boolean anyFrame = filter.getFrameFlagCheckedAction() == null;
            if (filter.getFrameFlag() == flag && (anyFrame || filter.getFrameFlagCheckedAction() == frame)) {
                ActionFrameBinding event = new ActionFrameBinding();
                event.setFrame(glyph);
                event.setAction(frame);
                event.setFrameFlag(flag);
                event.setFrameFlagCheckedAction(filter.getFrameFlagCheckedAction());
                ((Callback) item).invoke(this, event);
            }
        }
    }

    /* Events. */

    /** The control's handlers; getDispatcher, getEventDispatcher and getBehaviours are one table. */
    public EventDispatcher getEventDispatcher() {
        return getDispatcher();
    }

    public EventDispatcher getBehaviours() {
        return getDispatcher();
    }

    /** Fires the handlers under key with this control as sender. */
    public boolean fireEvent(Object key, Object event) {
        return matchKey(key, this, event);
    }

    public boolean notifyBehaviour(Object key, UiEvent event) {
        return matchKey(key, this, event);
    }

    private void fireAction(Object key) {
        matchKey(key, this, UiEvent.EVENT);
    }

    /** Fires the timer handlers. */
    void fireEvent(UiEvent event) {
        matchKey(TIMER_KEY, this, event);
    }

    /** Fires the linear-move handler after the current paint. */
    void postEvent(final UiEvent event) {
        UiManager.getInstance().invokeLater(new Runnable() {
            @Override
            public void run() {
                matchKey(STEP_KEY, UiControl.this, event);
            }
        });
    }

    /** Fires the path-move handler. */
    void dispatchEvent(UiEvent event) {
        matchKey(COMPLETE_KEY, this, event);
    }

    /** Fires the loop handlers of the UI actions and painters. */
    void handleEvent(UiEvent event) {
        matchKey(UI_ACTION_KEY, this, event);
    }

    /** Arms the timer of handler again. */
    void addHandler(ActionHandler handler) {
        if (timerLoops != null && timerLoops.containsKey(handler)) {
            armTimer(((Integer) timerLoops.get(handler)).intValue(), handler);
        }
    }

    /** Removes a paint-count handler whose count is reached. */
    void setPendingHandler(PaintHandler handler) {
        if (handler != null) {
            getDispatcher().removeListener(FRONT_KEY, handler);
        }
    }

    /** Form opened: the load listener, the load handlers, then the show listener. */
    public void bind(UiEvent event) {
        matchKey(LOAD_SLOT_KEY, this, event);
        matchKey(LOAD_KEY, this, event);
        matchKey(SHOW_SLOT_KEY, this, event);
    }

    /** Form opened or on top again: activated and got focus. */
    public void attach(UiEvent event) {
        matchKey(ACTIVATED_SLOT_KEY, this, event);
        matchKey(ACTIVATED_KEY, this, event);
        matchKey(GOT_FOCUS_KEY, this, event);
    }

    /** Form on top again after the forms above closed: presses cut off by them end. */
    public void refresh() {
        refreshState();
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                ((UiControl) controls.get(i)).refresh();
            }
        }
    }

    /** Asks for an update of the UI. */
    public void addKeyListener(UiEvent event) {
        onKeyListenerAdded(event);
    }

    /** Lays the control out again on the next paint. */
    protected void onKeyListenerAdded(UiEvent event) {
        if (dockStyle != 0 && layoutHandler == null) {
            setDockStyle(dockStyle);
        }
        if (controls != null) {
            for (int i = 0; i < controls.size(); i++) {
                ((UiControl) controls.get(i)).onKeyListenerAdded(event);
            }
        }
    }

    /** Hook DialogForm overrides; nothing in the game removes the key listener. */
    protected void onKeyListenerRemoved(UiEvent event) {
    }

    public void setOnLoadListener(ActionHandler handler) {
        getDispatcher().put(LOAD_SLOT_KEY, handler);
    }

    public void setOnShow(ActionHandler handler) {
        getDispatcher().put(SHOW_SLOT_KEY, handler);
    }

    public void setActionHandler(ActionHandler handler) {
        getDispatcher().put(ACTIVATED_SLOT_KEY, handler);
    }

    public void setKeyEventHandler(PaintHandler handler) {
        getDispatcher().put(PAINT_SLOT_KEY, handler);
    }

    public void addPaintListener(PaintHandler handler) {
        addPaintHandler(handler);
    }

    public void addListener(PaintHandler handler) {
        addPaintHandler(handler);
    }

    /* Handler registration. */

    public void addActivatedHandler(ActionHandler h) {
        getDispatcher().addListener(ACTIVATED_KEY, h);
    }

    public void removeActivatedHandler(ActionHandler h) {
        getDispatcher().removeListener(ACTIVATED_KEY, h);
    }

    public void addParentChangedHandler(ActionHandler h) {
        getDispatcher().addListener(PARENT_CHANGED_KEY, h);
    }

    public void removeParentChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(PARENT_CHANGED_KEY, h);
    }

    public void addGotFocusHandler(ActionHandler h) {
        getDispatcher().addListener(GOT_FOCUS_KEY, h);
    }

    public void removeGotFocusHandler(ActionHandler h) {
        getDispatcher().removeListener(GOT_FOCUS_KEY, h);
    }

    public void addLoseFocusHandler(ActionHandler h) {
        getDispatcher().addListener(LOSE_FOCUS_KEY, h);
    }

    public void removeLoseFocusHandler(ActionHandler h) {
        getDispatcher().removeListener(LOSE_FOCUS_KEY, h);
    }

    public void addLoadHandler(ActionHandler h) {
        getDispatcher().addListener(LOAD_KEY, h);
    }

    public void removeLoadHandler(ActionHandler h) {
        getDispatcher().removeListener(LOAD_KEY, h);
    }

    public void addMoveHandler(ActionHandler h) {
        getDispatcher().addListener(MOVE_KEY, h);
    }

    public void removeMoveHandler(ActionHandler h) {
        getDispatcher().removeListener(MOVE_KEY, h);
    }

    public void addLocationChangedHandler(ActionHandler h) {
        getDispatcher().addListener(LOCATION_CHANGED_KEY, h);
    }

    public void removeLocationChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(LOCATION_CHANGED_KEY, h);
    }

    public void addSizeChangedHandler(ActionHandler h) {
        getDispatcher().addListener(SIZE_CHANGED_KEY, h);
    }

    public void removeSizeChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(SIZE_CHANGED_KEY, h);
    }

    public void addResizeHandler(ActionHandler h) {
        getDispatcher().addListener(RESIZE_KEY, h);
    }

    public void removeResizeHandler(ActionHandler h) {
        getDispatcher().removeListener(RESIZE_KEY, h);
    }

    public void addBackColorChangedHandler(ActionHandler h) {
        getDispatcher().addListener(BACK_COLOR_CHANGED_KEY, h);
    }

    public void removeBackColorChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(BACK_COLOR_CHANGED_KEY, h);
    }

    public void addVisibleChangedHandler(ActionHandler h) {
        getDispatcher().addListener(VISIBLE_CHANGED_KEY, h);
    }

    public void removeVisibleChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(VISIBLE_CHANGED_KEY, h);
    }

    public void addEnabledChangedHandler(ActionHandler h) {
        getDispatcher().addListener(ENABLED_CHANGED_KEY, h);
    }

    public void removeEnabledChangedHandler(ActionHandler h) {
        getDispatcher().removeListener(ENABLED_CHANGED_KEY, h);
    }

    /** Fires handler with the timer event every loops paints. */
    public void addTimerHandler(int loops, ActionHandler handler) {
        if (handler == null) {
            return;
        }
        if (timerLoops == null) {
            timerLoops = new Hashtable();
            timers = new Hashtable();
        }
        removeTimerHandler(handler);
        timerLoops.put(handler, Integer.valueOf(loops));
        getDispatcher().addListener(TIMER_KEY, handler);
        armTimer(loops, handler);
    }

    private void armTimer(int loops, ActionHandler handler) {
        PendingActionSlot slot = new PendingActionSlot();
        ItemRemoveHandler counter = new ItemRemoveHandler(this, slot, loops, handler);
        slot.pending = counter;
        timers.put(handler, counter);
        actions.add(handler);
        getDispatcher().addListener(FRONT_KEY, counter);
    }

    public void removeTimerHandler(ActionHandler handler) {
        if (timerLoops == null || handler == null) {
            return;
        }
        timerLoops.remove(handler);
        PaintHandler counter = (PaintHandler) timers.remove(handler);
        if (counter != null) {
            getDispatcher().removeListener(FRONT_KEY, counter);
        }
        actions.remove(handler);
        getDispatcher().removeListener(TIMER_KEY, handler);
    }

    /** Moves the control along track index of layer in the move tracks, relative to left and top. */
    public void addPathMoveHandler(int layerIndex, int trackIndex, ActionHandler handler) {
        removePathMoveHandler();
        Track track = ((LayeredAnimation) GameApi.getInstance().getAddin(TRACKS_ADDIN)).getTracks(layerIndex)[trackIndex];
        stepIndex = -1;
        endY = top;
        pathMove = new PathAnimationHandler(this, track, handler);
        if (handler != null) {
            getDispatcher().put(COMPLETE_KEY, handler);
        }
        getDispatcher().addListener(FRONT_KEY, pathMove);
    }

    public void removePathMoveHandler() {
        if (pathMove != null) {
            getDispatcher().removeListener(FRONT_KEY, pathMove);
            pathMove = null;
        }
        getDispatcher().remove(COMPLETE_KEY);
    }

    /** Moves the display position to (x, y) in steps paints. */
    public void addLinearMoveHandler(int x, int y, int steps, ActionHandler handler) {
        removeLinearMoveHandler();
        if (steps < 1) {
            steps = 1;
        }
        slides = new Waypoint[steps];
        for (int i = 0; i < steps; i++) {
            slides[i] = new Waypoint(this.x + (x - this.x) * i / steps, this.y + (y - this.y) * i / steps);
        }
        stepIndex = 0;
        linearMove = new ItemStepHandler(this, steps, x, y, handler);
        if (handler != null) {
            getDispatcher().put(STEP_KEY, handler);
        }
        getDispatcher().addListener(FRONT_KEY, linearMove);
    }

    public void removeLinearMoveHandler() {
        if (linearMove != null) {
            getDispatcher().removeListener(FRONT_KEY, linearMove);
            linearMove = null;
        }
        slides = null;
        getDispatcher().remove(STEP_KEY);
    }

    /**
     * Scales the control to width and height percent, from paint startFrame to paint endFrame,
     * speed percent points a paint at most when endFrame is not after startFrame.
     */
    public void addScaleHandler(int width, int height, int startFrame, int endFrame, int speed, ActionHandler handler) {
        int fromX = (int) (scaleX * 100);
        int fromY = (int) (scaleY * 100);
        int steps = endFrame - startFrame;
        if (steps <= 0) {
            int distance = Math.max(Math.abs(width - fromX), Math.abs(height - fromY));
            steps = speed > 0 ? (distance + speed - 1) / speed : 1;
        }
        scaleTween = new TweenAnimation(fromX, fromY, width, height, Math.max(steps, 1), handler);
        scaleTween.step = -Math.max(startFrame, 0);
    }

    /** Fades to alpha from paint startFrame to paint endFrame; restore puts the old alpha back at the end. */
    public void addAlphaHandler(int alpha, int startFrame, int endFrame, boolean restore, ActionHandler handler) {
        restoreAlpha = this.alpha;
        alphaTween = new SlideAnimation(this.alpha, alpha, Math.max(endFrame - startFrame, 1), restore, handler);
        alphaTween.step = -Math.max(startFrame, 0);
    }

    public void addPaintHandler(PaintHandler h) {
        getDispatcher().addListener(PAINT_KEY, h);
    }

    public void removePaintHandler(PaintHandler h) {
        getDispatcher().removeListener(PAINT_KEY, h);
    }

    public void addInvalidatedHandler(ResizeEventHandler h) {
        getDispatcher().addListener(INVALIDATED_KEY, h);
    }

    public void removeInvalidatedHandler(ResizeEventHandler h) {
        getDispatcher().removeListener(INVALIDATED_KEY, h);
    }

    public void addKeyUpHandler(ScrollEventHandler h) {
        getDispatcher().addListener(KEY_UP_KEY, h);
    }

    public void removeKeyUpHandler(ScrollEventHandler h) {
        getDispatcher().removeListener(KEY_UP_KEY, h);
    }

    public void addKeyDownHandler(ScrollEventHandler h) {
        getDispatcher().addListener(KEY_DOWN_KEY, h);
    }

    public void removeKeyDownHandler(ScrollEventHandler h) {
        getDispatcher().removeListener(KEY_DOWN_KEY, h);
    }

    /** Fires the key handlers: up or down. */
    public boolean fireKeyEvent(boolean up, ScrollEvent event) {
        return matchKey(up ? KEY_UP_KEY : KEY_DOWN_KEY, this, event);
    }

    public void addMouseUpHandler(MouseMoveHandler h) {
        getDispatcher().addListener(MOUSE_KEYS[1], h);
    }

    public void removeMouseUpHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(MOUSE_KEYS[1], h);
    }

    public void addMouseDownHandler(MouseMoveHandler h) {
        getDispatcher().addListener(MOUSE_KEYS[0], h);
    }

    public void removeMouseDownHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(MOUSE_KEYS[0], h);
    }

    public void addMouseMoveHandler(MouseMoveHandler h) {
        getDispatcher().addListener(MOUSE_KEYS[2], h);
    }

    public void removeMouseMoveHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(MOUSE_KEYS[2], h);
    }

    public void addDisabledMouseUpHandler(MouseMoveHandler h) {
        getDispatcher().addListener(DISABLED_MOUSE_KEYS[1], h);
    }

    public void removeDisabledMouseUpHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(DISABLED_MOUSE_KEYS[1], h);
    }

    public void addDisabledMouseDownHandler(MouseMoveHandler h) {
        getDispatcher().addListener(DISABLED_MOUSE_KEYS[0], h);
    }

    public void removeDisabledMouseDownHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(DISABLED_MOUSE_KEYS[0], h);
    }

    public void addDisabledMouseMoveHandler(MouseMoveHandler h) {
        getDispatcher().addListener(DISABLED_MOUSE_KEYS[2], h);
    }

    public void removeDisabledMouseMoveHandler(MouseMoveHandler h) {
        getDispatcher().removeListener(DISABLED_MOUSE_KEYS[2], h);
    }

    public void addMouseDownListener(MouseMoveHandler h) {
        addMouseDownHandler(h);
    }

    public void addMouseUpListener(MouseMoveHandler h) {
        addMouseUpHandler(h);
    }

    public void addMouseDragListener(MouseMoveHandler h) {
        addMouseMoveHandler(h);
    }

    /** The one handler of each mouse mode besides the added ones; null clears it. */
    public void setMouseDownHandler(MouseMoveHandler h) {
        getDispatcher().put(MOUSE_SLOT_KEYS[0], h);
    }

    public void setMouseUpHandler(MouseMoveHandler h) {
        getDispatcher().put(MOUSE_SLOT_KEYS[1], h);
    }

    public void setMouseMoveHandler(MouseMoveHandler h) {
        getDispatcher().put(MOUSE_SLOT_KEYS[2], h);
    }

    /** Guide handlers: pressed (down), released and clicked (up), dragged (move); null clears. */
    public void setPressedHandler(MouseMoveHandler h) {
        getDispatcher().put(GUIDE_KEYS[0], h);
    }

    public void setReleasedHandler(MouseMoveHandler h) {
        getDispatcher().put(GUIDE_KEYS[1], h);
    }

    public void setClickedHandler(MouseMoveHandler h) {
        getDispatcher().put(CLICK_GUIDE_KEY, h);
    }

    public void setDraggedHandler(MouseMoveHandler h) {
        getDispatcher().put(GUIDE_KEYS[2], h);
    }

    /** Sets the page-scroll handler: the one mouse-move handler besides the added ones. */
    public void setRepaintListener(MouseMoveHandler h) {
        setMouseMoveHandler(h);
    }

    public void addControlAddedHandler(ControlEventHandler h) {
        getDispatcher().addListener(CONTROL_ADDED_KEY, h);
    }

    public void removeControlAddedHandler(ControlEventHandler h) {
        getDispatcher().removeListener(CONTROL_ADDED_KEY, h);
    }

    public void addControlRemovedHandler(ControlEventHandler h) {
        getDispatcher().addListener(CONTROL_REMOVED_KEY, h);
    }

    public void removeControlRemovedHandler(ControlEventHandler h) {
        getDispatcher().removeListener(CONTROL_REMOVED_KEY, h);
    }

    public void addEventListener(ControlEventHandler h) {
        addControlAddedHandler(h);
    }

    /** Fires handler when a glyph with flag shows, in any frame of the control. */
    public void addFrameFlagCheckedHandler(short flag, ActionFrameHandler handler) {
        addFrameFlagCheckedHandler(null, flag, handler);
    }

    /** Fires handler when a glyph with flag shows in frame. */
    public void addFrameFlagCheckedHandler(Frame frame, short flag, ActionFrameHandler handler) {
        if (flagFilters == null) {
            flagFilters = new Hashtable();
            flagGlyphs = new Hashtable();
        }
        ActionFrameBinding filter = new ActionFrameBinding();
        filter.setFrameFlagCheckedAction(frame);
        filter.setFrameFlag(flag);
        flagFilters.put(handler, filter);
    }

    public void removeFrameFlagCheckedHandler(ActionFrameHandler handler) {
        if (flagFilters != null && handler != null) {
            flagFilters.remove(handler);
        }
    }

    /* Mouse dispatch. mode 0 down, 1 up, 2 move; event coordinates are local to this control. */

    public boolean handleMouseDown(MouseEventData event, int pointerId, Hashtable capture) {
        capture.remove(Integer.valueOf(pointerId));
        return handleMouseEventArgs(event, pointerId, 0, event.getX(), event.getY(), 0, capture);
    }

    /**
     * The release goes to the control that took the press; a form that took no press ends none
     * (forms below a popup get every release, UiManager).
     */
    public boolean handleMouseUp(MouseEventData event, int pointerId, Hashtable capture) {
        UiControl target = (UiControl) capture.remove(Integer.valueOf(pointerId));
        if (target != null && target.created) {
            boolean handled = target.dispatchCaptured(this, event, 1);
            target.refreshState();
            return handled;
        }
        return false;
    }

    /** moveX/moveY: offset from the press point; dx/dy: change since the last move. */
    public boolean handleMouseMove(MouseEventData event, int pointerId, int moveX, int moveY, int dx, int dy,
                                   Hashtable capture) {
        event.setMove(event.getX(), event.getY(), dx, dy);
        UiControl target = (UiControl) capture.get(Integer.valueOf(pointerId));
        if (target != null && target.created) {
            return target.dispatchCaptured(this, event, 2);
        }
        return handleMouseEventArgs(event, pointerId, 2, event.getX(), event.getY(), 0, capture);
    }

    /** Hands event, local to root, to this captured control in its own coordinates. */
    private boolean dispatchCaptured(UiControl root, MouseEventData event, int mode) {
        int localX = event.getX() - (getLeftToScreen() - root.getLeftToScreen());
        int localY = event.getY() - (getTopToScreen() - root.getTopToScreen());
        event.setPosition(localX, localY);
        return handleMouseEvent(event, mode, null);
    }

    /**
     * Dispatches a mouse event at the local point (x, y): the topmost visible child under it
     * first, then this control when the point is on it. A handled press is captured for its
     * pointer. depth counts the levels below the root.
     */
    protected boolean handleMouseEventArgs(MouseEventData event, int pointerId, int mode, int x, int y, int depth,
                                           Hashtable capture) {
        if (!visible || !created) {
            return false;
        }
        if (controls != null) {
            for (int i = controls.size() - 1; i >= 0; i--) {
                UiControl child = (UiControl) controls.get(i);
                int cx = x - child.x;
                int cy = y - child.y;
                if (child.visible && child.hits(cx, cy)
                    && child.handleMouseEventArgs(event, pointerId, mode, cx, cy, depth + 1, capture)) {
                    return true;
                }
            }
        }
        if (!hits(x, y)) {
            return false;
        }
        event.setPosition(x, y);
        boolean handled = handleMouseEvent(event, mode, capture);
        if (handled && mode == 0 && capture != null) {
            capture.put(Integer.valueOf(pointerId), this);
        } else if (handled && mode == 1) {
            refreshState();
        }
        return handled;
    }

    private boolean hits(int px, int py) {
        if (responseClientRectangle) {
            Rectangle r = clientRectangle;
            return px >= r.x && py >= r.y && px < r.x + r.width && py < r.y + r.height;
        }
        return px >= 0 && py >= 0 && px < width && py < height;
    }

    /**
     * Fires this control's handlers of mode. A dimmed control (state 1) fires none. Returns
     * whether the control takes mouse input at all, so a press on it is kept for its release.
     */
    protected boolean handleMouseEvent(MouseEventData event, int mode, Hashtable capture) {
        if (state == 1) {
            return false;
        }
        boolean guided = hasAny(GUIDE_KEYS) || has(CLICK_GUIDE_KEY);
        boolean takes;
        if (enabled) {
            takes = hasAny(MOUSE_KEYS) || hasAny(MOUSE_SLOT_KEYS);
            matchKey(MOUSE_KEYS[mode], this, event);
            matchKey(MOUSE_SLOT_KEYS[mode], this, event);
        } else {
            takes = hasAny(DISABLED_MOUSE_KEYS);
            matchKey(DISABLED_MOUSE_KEYS[mode], this, event);
        }
        if (guided) {
            takes = true;
            matchKey(GUIDE_KEYS[mode], this, event);
            if (mode == 1) {
                matchKey(CLICK_GUIDE_KEY, this, event);
            }
        }
        return takes;
    }

    private boolean hasAny(Object[] keys) {
        return has(keys[0]) || has(keys[1]) || has(keys[2]);
    }

    private boolean has(Object key) {
        EventDispatcher dispatcher = getDispatcher();
        return dispatcher != null && dispatcher.has(key);
    }
}
