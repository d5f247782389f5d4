/*
 * A growable list of objects held in a plain array, with count marking how many slots are in use.
 * Both add methods go through ensureCapacityInternal, ensureExplicitCapacity and grow, which raise
 * modCount and enlarge the array by half when it is full. get and set index the array directly, so
 * they are bounded by its capacity rather than by count, and getElements returns the array itself.
 * Serialization writes count and then only the used elements.
 */
package com.talvebex.matrix.game.player.equipment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractList implements Serializable, Cloneable, List, RandomAccess {
    private static final Object[] EMPTY_ELEMENTS = new Object[0];
    private int count;
    private transient Object[] elements;

    public ObjectArrayList(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: ".concat(String.valueOf(initialCapacity)));
        }
        elements = new Object[initialCapacity];
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final Object get(int index) {
        return elements[index];
    }

    public final Object[] getElements() {
        return elements;
    }

    @Override
    public final Object set(int index, Object o) {
        Object old = elements[index];
        elements[index] = o;
        return old;
    }

    @Override
    public final boolean add(Object o) {
        ensureCapacityInternal(count + 1);
        elements[count++] = o;
        return true;
    }

    @Override
    public final void add(int index, Object o) {
        ensureCapacityInternal(count + 1);
        Object[] elements = this.elements;
        // Shifts the tail right by one slot; an index outside 0..count makes arraycopy throw.
        System.arraycopy(elements, index, elements, index + 1, count - index);
        this.elements[index] = o;
        count++;
    }

    @Override
    public final void clear() {
        // Nulling the used slots drops the references while the array keeps its capacity.
        modCount++;
        for (int i = 0; i < count; i++) {
            elements[i] = null;
        }
        count = 0;
    }

    private void ensureCapacityInternal(int minCapacity) {
        ensureExplicitCapacity(elements == EMPTY_ELEMENTS ? Math.max(10, minCapacity) : minCapacity);
    }

    private void ensureExplicitCapacity(int minCapacity) {
        modCount++;
        if (minCapacity - elements.length > 0) {
            grow(minCapacity);
        }
    }

    private void grow(int minCapacity) {
        int oldCapacity = elements.length;
        // Grows by half, so a capacity of 10 becomes 15. From 0 or 1 the increase is too small, so
        // minCapacity is used instead.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0) {
            newCapacity = minCapacity;
        }
        // 2147483639 is Integer.MAX_VALUE minus 8; larger requests go through hugeCapacity.
        int finalCapacity = newCapacity - 2147483639 > 0 ? hugeCapacity(minCapacity) : newCapacity;
        elements = Arrays.copyOf(elements, finalCapacity);
    }

    private static int hugeCapacity(int minCapacity) {
        int maxArraySize = 2147483639;
        // A negative minCapacity means count + 1 overflowed int.
        if (minCapacity < 0) {
            throw new OutOfMemoryError();
        }
        return minCapacity > 2147483639 ? Integer.MAX_VALUE : maxArraySize;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        for (int i = 0; i < count; i++) {
            out.writeObject(elements[i]);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The rebuilt array has exactly count slots, so the first add after reading grows it.
        elements = new Object[count];
        for (int i = 0; i < count; i++) {
            elements[i] = in.readObject();
        }
    }
}
