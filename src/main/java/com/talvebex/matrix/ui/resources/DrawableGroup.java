/*
 * Keeps two lists of drawables, front and back, that callers draw in separate passes through
 * updateFront and updateBack. addDrawable positions, configures and starts a drawable before
 * appending it. Each update pass restarts finished looping items and draws every item. It then
 * notifies the listeners of finished items, passing the group's owner layer.
 */
package com.talvebex.matrix.ui.resources;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.platform.scene.nodes.Drawable;
import com.talvebex.platform.data.pairs.PairListener;
import com.talvebex.platform.scene.nodes.Layer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrawableGroup implements RefreshListener {
    private List frontList;
    private List backList;
    /**
     * Finished drawables that have a listener, gathered during one update pass and cleared at its
     * end; shared by both lists.
     */
    private List removed;
    /**
     * Layer from the most recent addDrawable call; every listener notification reports this layer,
     * whichever list the item came from.
     */
    protected Layer owner;

    public final boolean addDrawable(Drawable drawable, Layer owner, int x, int y, boolean isButton, boolean front, boolean absolutePosition, PairListener highlightParams) {
        List targetList;
        if (front) {
            if (frontList == null) {
                frontList = new ArrayList();
            }
            targetList = frontList;
        } else {
            if (backList == null) {
                backList = new ArrayList();
            }
            targetList = backList;
        }

        this.owner = owner;

        int finalX = x;
        int finalY = y;
        // With absolutePosition true the owner's offsets are added, so x 10 on a layer offset by
        // 40 gives 50.
        if (absolutePosition) {
            finalX += owner.getOffsetX();
            finalY += owner.getOffsetY();
        }

        drawable.setPosition(finalX, finalY);
        drawable.setHighlight(highlightParams);
        drawable.setOwner(owner);
        drawable.setButton(isButton);
        drawable.setAbsolute(absolutePosition);
        drawable.start();
        targetList.add(drawable);
        return true;
    }

    /**
     * Searches the front list first and stops at the first drawable that matches, so a match in
     * front leaves the back list untouched; a drawable found in neither list is ignored.
     */
    public final void removeDrawable(Drawable drawable) {
        if (frontList != null) {
            int index = indexOf(frontList, drawable);
            if (index >= 0) {
                ((Drawable) frontList.get(index)).release();
                frontList.remove(index);
                return;
            }
        }

        if (backList != null) {
            int index = indexOf(backList, drawable);
            if (index >= 0) {
                ((Drawable) backList.get(index)).release();
                backList.remove(index);
            }
        }
    }

    public final void updateFront(Graphics g) {
        updateList(frontList, g);
    }

    public final void updateBack(Graphics g) {
        updateList(backList, g);
    }

    private void updateList(List list, Graphics g) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Drawable item = (Drawable) list.get(i);
                // A finished drawable is still drawn in this pass; if it loops it is restarted
                // first, and if it has a listener it is queued.
                if (item.isFinished()) {
                    if (item.isLooping()) {
                        item.start();
                    }
                    if (item.getListener() != null) {
                        queueRemoval(item);
                    }
                }
                item.draw(g);
            }
            // Listeners run only after every item in the list has been drawn, each receiving the
            // owner layer and the drawable.
            if (removed != null) {
                Iterator it = removed.iterator();
                while (it.hasNext()) {
                    Drawable item = (Drawable) it.next();
                    item.getListener().onPair(owner, item);
                }
                removed.clear();
            }
        }
    }

    /**
     * Releases every drawable in both lists; addDrawable recreates the lists on demand, so the
     * group can be filled again afterwards.
     */
    @Override
    public final void dispose() {
        removed = null;
        disposeList(frontList);
        disposeList(backList);
        frontList = null;
        backList = null;
    }

    private static void disposeList(List list) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Drawable item = (Drawable) it.next();
                if (item != null) {
                    item.release();
                }
            }
            list.clear();
        }
    }

    private void queueRemoval(Drawable drawable) {
        if (removed == null) {
            removed = new ArrayList();
        }
        removed.add(drawable);
    }

    /**
     * Compares with Drawable.matches rather than equals, returning the first matching position or
     * -1.
     */
    private static int indexOf(List list, Drawable item) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            if (((Drawable) list.get(i)).matches(item)) {
                return i;
            }
        }
        return -1;
    }
}
