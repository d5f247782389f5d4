/*
 * Declares two callbacks: onStart with no arguments, and onProgress receiving a float value.
 */
package com.talvebex.progress;

public interface ProgressListener {

	abstract void onStart();

	abstract void onProgress(float progressValue);

}
