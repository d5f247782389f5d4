package com.talvebex.platform.media;

import android.media.MediaPlayer;

/**
 * Plays one sound or music file through an Android MediaPlayer. The loop count follows J2ME:
 * -1 repeats until stopped, n plays n times.
 */
public final class SoundPlayer implements MediaPlayer.OnCompletionListener {
	private static float volume = 1f;
	private static final java.util.List<SoundPlayer> open = new java.util.ArrayList<>();

	private MediaPlayer player;
	private int loopCount = 1;
	private int playsLeft;
	private boolean paused;

	public SoundPlayer(MediaPlayer player) {
		this.player = player;
		player.setOnCompletionListener(this);
		player.setVolume(volume, volume);
		synchronized (open) {
			open.add(this);
		}
	}

	/** Sets the volume of every open player, 0 to 100. */
	public static void setVolume(int percent) {
		volume = Math.max(0, Math.min(100, percent)) / 100f;
		synchronized (open) {
			for (SoundPlayer p : open) {
				p.player.setVolume(volume, volume);
			}
		}
	}

	/** Pauses every playing player; the activity calls it when it pauses. */
	public static void pauseAll() {
		synchronized (open) {
			for (SoundPlayer p : open) {
				p.paused = p.player.isPlaying();
				if (p.paused) {
					p.player.pause();
				}
			}
		}
	}

	/** Plays on the players that pauseAll paused; the activity calls it when it resumes. */
	public static void resumeAll() {
		synchronized (open) {
			for (SoundPlayer p : open) {
				if (p.paused) {
					p.paused = false;
					p.player.start();
				}
			}
		}
	}

	/** Releases every open player; the activity calls it when it is destroyed. */
	public static void releaseAll() {
		synchronized (open) {
			for (SoundPlayer p : new java.util.ArrayList<>(open)) {
				p.close();
			}
		}
	}

	public void setLoopCount(int count) {
		this.loopCount = count;
		player.setLooping(count < 0);
	}

	/** Plays from the start. */
	public void start() {
		if (player == null) {
			return;
		}
		playsLeft = loopCount;
		if (player.isPlaying()) {
			player.pause();
		}
		player.seekTo(0);
		player.start();
	}

	public void stop() {
		if (player != null && (player.isPlaying() || paused)) {
			paused = false;
			player.pause();
			player.seekTo(0);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/** Releases the player; it plays no more. */
	public void close() {
		if (player != null) {
			synchronized (open) {
				open.remove(this);
			}
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (loopCount > 1 && --playsLeft > 0) {
			mp.seekTo(0);
			mp.start();
		}
	}
}
