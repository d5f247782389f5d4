package com.talvebex.platform.results;

/**
 * Receives tagged float values, such as a sensor's readings.
 */
public interface FloatArrayListener {
	void onFloatArray(int tag, float[] values);
}
