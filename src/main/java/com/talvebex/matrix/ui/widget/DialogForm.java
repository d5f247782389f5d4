/*
 * A top-level form that owns named child controls, opens and closes through UiManager's queues,
 * and turns screen mouse input into form-local coordinates before handing it to its children.
 * Closing, the back key and presses that no child takes are raised through the event dispatcher
 * under three private identity keys. Script-facing add/remove methods create those listeners by
 * name and cache them in paintCache, so a later remove with the same name finds the same object.
 * When the form is disposed it first fires the close event and then clears its control tables, so
 * close listeners still see a live form.
 */
package com.talvebex.matrix.ui.widget;

import com.talvebex.client.event.Callback;
import com.talvebex.zwo.ui.MouseClickHandler;
import com.talvebex.zwo.ui.ControlEventHandler;
import com.talvebex.zwo.ui.ItemClickEvent;
import com.talvebex.zwo.ui.ItemEventHandler;
import com.talvebex.zwo.ui.MouseEventData;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.UiControl;
import com.talvebex.zwo.ui.UiEvent;
import com.talvebex.matrix.script.bridge.types.ObjectLinkBridge;
import com.talvebex.matrix.script.bridge.types.ObjectMethodBridge;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

public final class DialogForm extends BaseForm {
    /**
     * Private identity objects used only as dispatcher keys, so these three event kinds cannot
     * collide with keys registered elsewhere.
     */
    private static final Object closeEventKey = new Object();
    private static final Object backKeyEventKey = new Object();
    private static final Object outsideMouseEventKey = new Object();
    /**
     * When modal is true and a MouseHandler is set, each mouse down, up and move goes to that
     * handler before the child controls see it.
     */
    boolean modal;
    MouseHandler mouseHandler;
    /**
     * Ids handed back to UiManager by releaseKeyCodes. Null means there is nothing to release.
     */
    private short[] keyCodes;
    private String title;
    private boolean hidden = false;
    private boolean disposed = false;
    /**
     * Argument for the close event. dispose sends it and then nulls it.
     */
    private ItemClickEvent eventSource = new ItemClickEvent();
    private boolean mousePenetrate;
    private boolean mousePenetrateOutside;
    private Hashtable controlTable = new Hashtable();
    HashMap controlsByName = new HashMap();
    private MouseMoveHandler mouseListener = new FormMouseListener(this);
    /**
     * True once the last mouse down fell outside every child control. handleMouseUp uses it to
     * pair outside releases with outside presses.
     */
    private boolean handled;
    private ControlEventHandler backKeyListener = new ControlRegistrar(this);

    /**
     * Both constructors register the back-key listener, so every instance, clones included, has
     * one.
     */
    public DialogForm() {
        addEventListener(this.backKeyListener);
    }

    public DialogForm(int width, int height) {
        super(width, height);
        addEventListener(this.backKeyListener);
    }

    /**
     * The fields are read after the base properties, in the order title, mousePenetrate,
     * mousePenetrateOutside; this order has to match the order in the layout stream.
     */
    @Override
    protected final void readProperties(DataInputStream stream) throws IOException {
        super.readProperties(stream);
        this.title = stream.readUTF();
        this.mousePenetrate = stream.readBoolean();
        this.mousePenetrateOutside = stream.readBoolean();
    }

    public final void setKeyCodes(short[] keys) {
        this.keyCodes = keys;
    }

    /**
     * Linear scan of keyCodes. Returns false when no codes are set.
     */
    public final boolean hasKeyCode(short code) {
        boolean found = false;
        if (this.keyCodes != null) {
            for (short key : this.keyCodes) {
                if (key == code) {
                    return true;
                }
            }
        }
        return found;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        if (this.title != null) {
            return this.title;
        }
        return super.toString();
    }

    /**
     * Returns the form itself when its own name matches. Otherwise it looks the name up in
     * controlsByName, which gives null for unknown names.
     */
    public final UiControl getControl(String name) {
        if (getName().equals(name)) {
            return this;
        }
        return (UiControl) this.controlsByName.get(name);
    }

    @Override
    public final UiControl getParentForm() {
        return this;
    }

    /**
     * Hooks the form's own listener to down, up and drag, so the handler set here is reached
     * through that listener.
     */
    public final void setHandler(MouseHandler mouseHandler, boolean modal) {
        this.mouseHandler = mouseHandler;
        this.modal = modal;
        addMouseDownListener(this.mouseListener);
        addMouseUpListener(this.mouseListener);
        addMouseDragListener(this.mouseListener);
    }

    public final void addCloseListener(ItemEventHandler closeEventListener) {
        getEventDispatcher().addListener(closeEventKey, closeEventListener);
    }

    public final boolean fireBackKey(UiEvent keyEvent) {
        return fireEvent(backKeyEventKey, keyEvent);
    }

    /**
     * Marks the current press as outside before firing, which lets the matching mouse up be
     * forwarded too.
     */
    private void dispatchMouse(MouseEventData event) {
        this.handled = true;
        fireEvent(outsideMouseEventKey, event);
    }

    @Override
    protected final void onKeyListenerRemoved(UiEvent keyEventListener) {
        super.onKeyListenerRemoved(keyEventListener);
    }

    @Override
    protected final void onKeyListenerAdded(UiEvent keyEventListener) {
        super.onKeyListenerAdded(keyEventListener);
    }

    /**
     * Also points the child's parent form at this form, so getParentForm on the child resolves
     * here.
     */
    @Override
    public final void addControl(UiControl control) {
        super.addControl(control);
        control.setParentForm(this);
    }

    /**
     * Clears the hidden flag and queues the form to open instead of opening it straight away.
     */
    public final void showDialog() {
        this.hidden = false;
        UiManager.getInstance().queueOpenForm(this);
    }

    public final void releaseKeyCodes() {
        if (this.keyCodes != null) {
            for (short keyCode : this.keyCodes) {
                UiManager.getInstance().releaseAnimationId(Short.valueOf(keyCode));
            }
            this.keyCodes = null;
        }
    }

    /**
     * Queues the close first, then returns the key code ids to UiManager and drops the array.
     */
    public final void close() {
        UiManager.getInstance().queueCloseForm(this);
        releaseKeyCodes();
    }

    public final void show() {
        this.hidden = false;
    }

    public final void hide() {
        this.hidden = true;
    }

    /**
     * Returns the hidden flag that show, hide and showDialog set.
     */
    public final boolean getOverlay() {
        return this.hidden;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
        this.mouseHandler = null;
        ItemClickEvent dispatchEvent = this.eventSource;
        // The close event fires before eventSource is nulled and the tables are cleared, so
        // listeners get a real event object and can still look up controls.
        fireEvent(closeEventKey, dispatchEvent);
        this.eventSource = null;
        this.disposed = true;
        this.controlTable.clear();
        this.controlTable = null;
        this.controlsByName.clear();
        this.controlsByName = null;
        super.dispose();
    }

    protected final boolean handleMouseDown(MouseEventData event, int geom) {
        // Converts to form-local coordinates. For example, with the form at left 40 and top 100, a
        // press at (50, 130) becomes (10, 30).
        event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
        if (this.modal && this.mouseHandler != null) {
            this.mouseHandler.handle(event);
        }
        // Reset before the children are tried. Only dispatchMouse sets it back to true.
        this.handled = false;
        boolean forwarded = super.handleMouseDown(event, geom, this.controlTable);
        // No child took the press, so outside-mouse listeners receive it.
        if (!forwarded) {
            dispatchMouse(event);
        }
        return forwarded;
    }

    protected final boolean handleMouseUp(MouseEventData event, int geom) {
        event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
        if (this.modal && this.mouseHandler != null) {
            this.mouseHandler.handle(event);
        }
        boolean forwarded = super.handleMouseUp(event, geom, this.controlTable);
        // The release goes to outside listeners only when no child took it and the press that
        // began the gesture also fell outside.
        if (!forwarded && this.handled) {
            dispatchMouse(event);
        }
        return forwarded;
    }

    /**
     * Moves are translated and sent to the modal handler like presses, but they are never raised
     * as outside events.
     */
    protected final boolean handleMouseMove(MouseEventData event, int touchedX, int touchedY,
                                             int dx, int dy, int position) {
        event.setPosition(event.getX() - getLeft(), event.getY() - getTop());
        if (this.modal && this.mouseHandler != null) {
            this.mouseHandler.handle(event);
        }
        return super.handleMouseMove(event, touchedX, touchedY, dx, dy, position, this.controlTable);
    }

    /**
     * Built through the no-arg constructor so the clone registers its own back-key listener before
     * copyFrom.
     */
    @Override
    public final Object clone() {
        DialogForm form = new DialogForm();
        form.copyFrom(this);
        return form;
    }

    public final void addFormClosing(String labelName) {
        // Listeners are cached per name. A repeated add reuses the same object, and
        // removeFormClosing can take that object out of the cache and unregister it.
        Callback listener = (Callback) super.paintCache.get(labelName);
        if (listener == null) {
            listener = UiManager.getInstance().newProgressBar(labelName);
            super.paintCache.put(labelName, listener);
        }
        addCloseListener((ObjectMethodBridge) listener);
    }

    public final void removeFormClosing(String labelName) {
        ItemEventHandler listener = (ItemEventHandler) ((Callback) super.paintCache
                .remove(labelName));
        getEventDispatcher().removeListener(closeEventKey, listener);
    }

    /**
     * Pairs with removeBackKey, which fetches the listener through removeEvent under the same
     * name.
     */
    public final void addBackKey(String keyName) {
        Callback keyCode = getOrCreateEvent(keyName);
        getEventDispatcher().addListener(backKeyEventKey, keyCode);
    }

    public final void removeBackKey(String keyName) {
        Callback keyCode = removeEvent(keyName);
        getEventDispatcher().removeListener(backKeyEventKey, keyCode);
    }

    public final void addFormOutsideMouse(String actionName) {
        Callback listener = (Callback) super.paintCache.get(actionName);
        if (listener == null) {
            listener = UiManager.getInstance().newScrollBar(actionName);
            super.paintCache.put(actionName, listener);
        }
        // Throws ClassCastException if the cached listener is not an ObjectLinkBridge.
        ObjectLinkBridge bridge = (ObjectLinkBridge) listener;
        getEventDispatcher().addListener(outsideMouseEventKey, bridge);
    }

    public final void removeFormOutsideMouse(String actionName) {
        MouseClickHandler listener = (MouseClickHandler) ((Callback) super.paintCache
                .remove(actionName));
        getEventDispatcher().removeListener(outsideMouseEventKey, listener);
    }

    public final boolean isMousePenetrate() {
        return this.mousePenetrate;
    }

    public final void setMousePenetrate(boolean mousePenetrate) {
        this.mousePenetrate = mousePenetrate;
    }

    public final boolean isMousePenetrateOutside() {
        return this.mousePenetrateOutside;
    }

    public final void setMousePenetrateOutside(boolean mousePenetrateOutside) {
        this.mousePenetrateOutside = mousePenetrateOutside;
    }
}
