/*
 * Holds update and profile state: initialize creates a PlayerProfile and reads upload, download
 * and update URLs as three UTF strings, and start runs an UpdateTask on a new thread. The task and
 * UpdaterProgressAdapter share the package-private fields updateURL, listener, fileIndex,
 * fileCount and currentFile, which the worker writes while progress callbacks read them. Player
 * name accessors delegate to the profile, so initialize must run before them.
 */
package com.talvebex.matrix.animation.update;

import com.talvebex.matrix.animation.AnimationBase;
import com.talvebex.matrix.engine.GameEngine;
import com.talvebex.matrix.interpolation.InterpolationListener;
import com.talvebex.queues.resources.AssetLoader;

import java.io.DataInputStream;
import java.io.InputStream;

public final class Updater extends AnimationBase {

	@Override
	public final void initialize(GameEngine gameEngine) {
		log = new StringBuffer();
		InputStream in = null;
		try {
			profile = new PlayerProfile();
			// Index 1 of resourcePaths names the URL file; a read failure is printed and leaves
			// the remaining URLs unset.
			String url[] = AssetLoader.resourcePaths;
			in = AssetLoader.open(url[1]);
			DataInputStream dis = new DataInputStream(in);
			uploadURL = dis.readUTF();
			downloadURL = dis.readUTF();
			updateURL = dis.readUTF();
			dis.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private PlayerProfile profile;
	private String bundleName;
	private String stagedName;
	private String archiveVersion;
	private String pathPrefix;
	private String version;
	private StringBuffer log;
	
	private String uploadURL;
	private String downloadURL;
	String updateURL;
	
	public final void setUploadDownloadURL(final String newUploadURL, final String newDownloadURL) {
		this.uploadURL = newUploadURL;
		this.downloadURL = newDownloadURL;
	}
	
	/**
	 * Replaces the URL read by initialize; the task reads updateURL only when it runs, so this
	 * affects the next start.
	 */
	public final void setUpdateURL(final String newUpdateURL) {
		this.updateURL = newUpdateURL;
	}
	
	public final String getPlayerName() {
		return profile.getPlayerName();
	}
	
	public final void setPlayerName(final String playerName) {
		profile.setPlayerName(playerName);
	}
	
	public final String getRecordName() {
		return profile.getRecordName();
	}
	
	@Override
	public final void dispose() {
		// Requires initialize to have run, since profile and log are created there.
		profile.dispose();
		profile = null;
		bundleName = null;
		stagedName = null;
		archiveVersion = null;
		pathPrefix = null;
		version = null;
		uploadURL = null;
		downloadURL = null;
		updateURL = null;
		log.delete(0, log.length());
		log = null;
	}
	
	/**
	 * One task instance is reused, so each start launches a new thread running the same task
	 * against the same shared fields.
	 */
	private Runnable worker = new UpdateTask(this);
	int fileIndex;
	String currentFile;
	
	com.talvebex.common.net.DownloadListener progressListener = new UpdaterProgressAdapter(this);
	
	InterpolationListener listener;

	/** Downloads the changed files on a worker thread, reporting to the listener. */
	public final void start(InterpolationListener listener) {
		// Set before the thread starts, so the worker sees this listener.
		this.listener = listener;
		new Thread(worker).start();
	}
	
	int fileCount;

	@Override
	public final void update(Object obj) {}

}
