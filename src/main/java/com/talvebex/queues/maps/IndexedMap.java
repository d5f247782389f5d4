/*
 * Stores objects by int index in a HashMap; putting an index again replaces its earlier object.
 */
package com.talvebex.queues.maps;

import java.util.HashMap;

/**
 * Objects by int index.
 */
public final class IndexedMap {
	private final HashMap<Integer, Object> map = new HashMap<>();

	public void put(int key, Object value) {
		map.put(key, value);
	}

	/**
	 * Null when nothing is stored under the index.
	 */
	public Object get(int key) {
		return map.get(key);
	}

	public void clear() {
		map.clear();
	}
}
