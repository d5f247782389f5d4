/*
 * Relays download events to the owner's listener, adding the file index, file count and current
 * file the worker last stored in the owner; events are dropped when no listener is set.
 */
package com.talvebex.matrix.animation.update;

final class UpdaterProgressAdapter implements com.talvebex.common.net.DownloadListener {

    final Updater owner;

	UpdaterProgressAdapter(Updater updater) {
        owner = updater;
    }
	
	@Override
    public final void onError(String errorMessage) {
		if(owner.listener != null) {
			owner.listener.onError(errorMessage);
		}
	}

	@Override
	public final void onProgress(int progressValue, int filepartSize) {
		if(owner.listener != null) {
			owner.listener.onProgress(progressValue, filepartSize, owner.fileIndex, owner.fileCount, owner.currentFile);
		}
	}
	
}
