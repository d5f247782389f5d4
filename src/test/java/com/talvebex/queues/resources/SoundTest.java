package com.talvebex.queues.resources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.platform.media.SoundPlayer;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 4: the script's createSound/createMusic load from the sound folder and play through the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class SoundTest {
	@Before
	public void start() throws IOException {
		Flash flash = EntryTest.start();
		// a downloaded sound in the storage folder that overrides the APK's assets; the host's
		// player plays it for 100 ms
		File file = new File(flash.getFilesDir(), "data/media/hit.ogg");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[64]);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		Start.frames(2);
	}

	@After
	public void end() {
		EntryTest.stop();
	}

	/** The script names the file with any folder; the player starts and stops. */
	@Test
	public void createSoundAndMusicPlayAndStop() {
		GameApi engine = GameApi.getInstance();
		SoundPlayer sound = engine.createSound("sounds/hit.ogg");
		assertNotNull(sound);
		sound.start();
		assertTrue(sound.isPlaying());
		sound.stop();
		assertFalse(sound.isPlaying());
		SoundPlayer music = engine.createMusic("hit.ogg");
		music.setLoopCount(-1);
		music.start();
		Start.frames(10);
		assertTrue("music loops", music.isPlaying());
		music.close();
		assertFalse(music.isPlaying());
	}

	/** Music pauses with the activity, plays on when it resumes, and is released when it ends. */
	@Test
	public void musicFollowsTheActivity() {
		SoundPlayer music = GameApi.getInstance().createMusic("hit.ogg");
		music.setLoopCount(-1);
		music.start();
		EntryTest.started.pause();
		assertFalse(music.isPlaying());
		EntryTest.started.resume();
		assertTrue(music.isPlaying());
		EntryTest.stop();
		music.start();
		assertFalse("released", music.isPlaying());
	}

	/** Music the game stops while the activity is paused stays stopped when it resumes. */
	@Test
	public void musicStoppedWhilePausedStaysStoppedOnResume() {
		SoundPlayer music = GameApi.getInstance().createMusic("hit.ogg");
		music.setLoopCount(-1);
		music.start();
		EntryTest.started.pause();
		music.stop();
		EntryTest.started.resume();
		assertFalse("stays stopped", music.isPlaying());
	}

	/** A sound played n times ends after the n-th play; a missing file gives no player. */
	@Test
	public void loopCountAndMissingFile() {
		GameApi engine = GameApi.getInstance();
		SoundPlayer sound = engine.createSound("hit.ogg");
		sound.setLoopCount(2);
		sound.start();
		Start.frames(4);
		assertTrue("second play", sound.isPlaying());
		Start.frames(4);
		assertFalse(sound.isPlaying());
		assertNull(engine.createSound("none.ogg"));
	}
}
