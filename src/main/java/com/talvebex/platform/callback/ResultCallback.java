package com.talvebex.platform.callback;

/**
 * Receives one result value (a code, a time, an object) when an operation ends.
 */
public interface ResultCallback {
	void onResult(Object value);
}
