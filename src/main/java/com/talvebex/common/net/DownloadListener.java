package com.talvebex.common.net;

/**
 * Told of a download's progress (bytes so far, total bytes or -1) and of its failure.
 */
public interface DownloadListener {
	void onError(String message);

	void onProgress(int done, int total);
}
