package com.talvebex.framework.callbacks;

/**
 * Told once when loading has finished and the game is ready.
 */
public interface LoadProgressListener {
	void onReady();
}
