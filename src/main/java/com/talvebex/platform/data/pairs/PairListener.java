package com.talvebex.platform.data.pairs;

/**
 * Receives a notification as a key (the sender) and a value (its arguments).
 */
public interface PairListener {
	void onPair(Key sender, Value args);
}
