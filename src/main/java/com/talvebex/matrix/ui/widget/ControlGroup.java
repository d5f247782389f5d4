package com.talvebex.matrix.ui.widget;

import com.talvebex.zwo.ui.ListItemClickHandler;
import com.talvebex.zwo.ui.ListItemEvent;
import com.talvebex.zwo.ui.MouseMoveHandler;
import com.talvebex.zwo.ui.UiControl;

/**
 * A list of ListItems. A release inside an item selects it and fires the item-click handlers.
 * Lists filled by code take their first layout item as the template they clone per entry.
 */
public final class ControlGroup extends ThemedWidget {
    private static final Object itemClickKey = new Object();
    /** Index of the selected item, -1 none. */
    int selectedIndex = -1;
    /** Non-zero while a press is pending, which holds back the selection. */
    float pressTimer;
    /** Whether disabled items can be selected. */
    boolean allowDisabled;
    /** Skips the selection of the next event. */
    boolean suppressNext;
    ListItemEvent selection = new ListItemEvent();
    private ListItem template;
    private final MouseMoveHandler touchListener = new ControlTouchListener(this);

    /** The item that is sender or holds it, or null. */
    static ListItem findItem(UiControl sender) {
        UiControl control = sender;
        while (control != null && !(control instanceof ListItem)) {
            control = control.getParent();
        }
        return (ListItem) control;
    }

    void activate(ListItemEvent event) {
        fireEvent(itemClickKey, event);
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /** The template item: on the first call the first item leaves the list and becomes it. */
    public final ListItem getSrcListItem() {
        if (template == null && getControls() != null) {
            for (Object control : getControls()) {
                if (control instanceof ListItem) {
                    template = (ListItem) control;
                    removeControl(template);
                    break;
                }
            }
        }
        return template;
    }

    /** Adds an entry below the ones there, starting at the template's place. */
    public final void add(ListItem item) {
        if (template != null) {
            int count = getControls() != null ? getControls().size() : 0;
            item.setLeft(template.getLeft());
            item.setTop(template.getTop() + count * template.getHeight());
        }
        addControl(item);
    }

    @Override
    public final void addControl(UiControl control) {
        super.addControl(control);
        // Each item reports its releases to the list.
        if (control instanceof ListItem) {
            control.addMouseUpHandler(touchListener);
        }
    }

    public final void addListener(ListItemClickHandler handler) {
        getEventDispatcher().addListener(itemClickKey, handler);
    }

    /** The entry at index. */
    public final UiControl getControl(int index) {
        return (UiControl) getControls().get(index);
    }

    @Override
    public final Object clone() {
        ControlGroup group = new ControlGroup();
        group.copyFrom(this);
        return group;
    }

    @Override
    public final void copyFrom(UiControl source) {
        ControlGroup group = (ControlGroup) source;
        if (group.template != null) {
            template = (ListItem) group.template.clone();
        }
        super.copyFrom(source);
    }
}
