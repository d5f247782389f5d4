package com.talvebex.platform.results;

/**
 * Receives whether an input was confirmed, and its text.
 */
public interface ResultListener {
	void onResult(boolean ok, String text);
}
