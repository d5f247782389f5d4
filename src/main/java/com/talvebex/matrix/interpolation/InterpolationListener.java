/*
 * Receives update outcomes: download progress with the file's index, count and name, completion
 * after all files, and errors with a message.
 */
package com.talvebex.matrix.interpolation;

import com.talvebex.lifecycle.RefreshListener;

public abstract class InterpolationListener implements RefreshListener {

	public abstract void onError(String error);
	
	public abstract void onProgress(int progressValue, int filepartSize,
			int indexFile, int fileCount, String file);
	
	public abstract void onFinished();

}
