/*
 * Serializable tree node holding an integer kind, a label and a value, with a parent link and a
 * list of children. Attaching a child through zac sets its parent link, so those links stay
 * consistent only when children are added that way.
 */
package com.facebook.ads.internal.wIzI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class J0fmqfwAO implements Serializable {

    /**
     * Null until this node is attached under another.
     */
    private J0fmqfwAO KVa;
    private final List<J0fmqfwAO> f;
    private final int zac;
    private final String iG;
    private final String xQu;

    /**
     * Makes a node of kind 0 with a null label.
     */
    J0fmqfwAO(String str) {
        this(0, null, str);
    }

    J0fmqfwAO(int kind, String label, String value) {
        this.f = new ArrayList<>();
        this.zac = kind;
        this.iG = label;
        this.xQu = value;
    }

    // Attaches the given node as a child of this one and sets this node as its parent.
    public final void zac(J0fmqfwAO treeNode) {
        treeNode.KVa = this;
        f.add(treeNode);
    }

    public final J0fmqfwAO KVa() {
        return KVa;
    }

    /**
     * Returns the live list, so children added to it directly get no parent link.
     */
    public final List<J0fmqfwAO> f() {
        return f;
    }

    public final String iG() {
        return iG;
    }

    public final String xQu() {
        return xQu;
    }

    public final int zac() {
        return zac;
    }
}
