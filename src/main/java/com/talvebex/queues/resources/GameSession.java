package com.talvebex.queues.resources;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.talvebex.platform.media.SoundPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Loads sound effects and music by asset path into players; a file in the storage directory
 * overrides the asset. A file that cannot be opened gives null (the failure is printed).
 */
public final class GameSession {
	private GameSession() {
	}

	/** A short sound effect, prepared at once. */
	public static SoundPlayer loadSound(StringBuilder path) {
		return open(path.toString());
	}

	/** Music, streamed from its file while it plays. */
	public static SoundPlayer loadMusic(StringBuilder path) {
		return open(path.toString());
	}

	/** Volume of every player, 0 to 100. */
	public static void setVolume(int volume) {
		SoundPlayer.setVolume(volume);
	}

	private static SoundPlayer open(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			File file = AssetLoader.getFile(path);
			if (file.isFile()) {
				player.setDataSource(file.getAbsolutePath());
			} else {
				try (AssetFileDescriptor fd = AssetLoader.assets.openFd(path)) {
					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				}
			}
			player.prepare();
			return new SoundPlayer(player);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			player.release();
			return null;
		}
	}
}
