package com.talvebex.platform.files;

/**
 * Receives the result code of a file request and the file (or response) it produced.
 */
public interface FileListener {
	void onResult(int result, String file);
}
