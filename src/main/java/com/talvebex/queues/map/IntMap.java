package com.talvebex.queues.map;

import java.util.HashMap;

/**
 * Int keys to int values.
 */
public final class IntMap {
	private final HashMap<Integer, Integer> map = new HashMap<>();

	public void put(int key, int value) {
		map.put(key, value);
	}

	public void remove(int key) {
		map.remove(key);
	}

	public void clear() {
		map.clear();
	}

	/** The value of key, or fallback when there is none. */
	public int get(int key, int fallback) {
		Integer value = map.get(key);
		return value != null ? value : fallback;
	}
}
