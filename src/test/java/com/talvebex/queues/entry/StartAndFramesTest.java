package com.talvebex.queues.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.progress.Finishable;
import com.talvebex.progress.ProgressListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 1: Flash starts, the engine sets up its add-ins, runs hs_main and draws frames into the game view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class StartAndFramesTest {
	private ActivityController<Flash> controller;
	private Flash flash;

	@Before
	public void start() {
		// as on a device, the clock is well past zero when the game starts
		Start.frames(60);
		controller = Robolectric.buildActivity(Flash.class).setup();
		flash = controller.get();
		Start.frames(5);
	}

	@After
	public void end() {
		controller.pause().stop().destroy();
	}

	@Test
	public void startRunsHsMainAndDrawsItsForm() throws Exception {
		GameApi engine = GameApi.getInstance();
		assertSame(flash, engine.getApplication());
		assertNotNull(engine.getUIAddin());
		assertEquals(800, engine.getDeviceWidth());
		assertEquals(480, engine.getVirtualWidth());
		assertEquals(288, engine.getVirtualHeight());
		Bitmap frame = Start.save(flash, new File("target/start-frame.png"));
		// hs_main's start form: the green Start button in the middle of the beige page.
		int button = frame.getPixel(290, 280);
		int page = frame.getPixel(100, 100);
		assertNotEquals(page, button);
		assertTrue("green button", (button >> 8 & 0xFF) > (button >> 16 & 0xFF) + 40);
		assertTrue("light page", (page & 0xFF) > 150);
	}

	/** Until a second of frames is measured, the frame rate is not taken from the first frame alone. */
	@Test
	public void frameRateBeforeAndAfterTheFirstSecond() {
		assertTrue(flash.getFrameRate() > 10);
		Start.frames(40);
		assertTrue(Application.getFps() > 10);
		assertEquals(Application.getFps(), flash.getFrameRate());
	}

	/** Frames stop while paused and go on after resume; listeners and posted tasks run on the render thread. */
	@Test
	public void framesFollowPauseAndResume() {
		final int[] calls = new int[3];
		final Thread[] thread = new Thread[1];
		class Counter implements ProgressListener, Finishable {
			public void onStart() {
				calls[0]++;
			}

			public void onProgress(float seconds) {
				calls[1]++;
			}

			public void finish() {
				calls[2]++;
			}
		}
		flash.addListener(new Counter());
		flash.post(() -> thread[0] = Thread.currentThread());
		Start.frames(4);
		assertSame(GameListener.renderThread, thread[0]);
		assertTrue(calls[0] >= 2);
		assertEquals(calls[0], calls[1]);
		assertEquals(calls[0], calls[2]);
		controller.pause();
		long drawn = GameApi.getInstance().getRuntime();
		int told = calls[0];
		Start.frames(5);
		assertEquals(drawn, GameApi.getInstance().getRuntime());
		assertEquals(told, calls[0]);
		controller.resume();
		Start.frames(5);
		assertTrue(GameApi.getInstance().getRuntime() > drawn);
		assertTrue(calls[0] > told);
	}

	/** The first frame after a resume does not count the pause as elapsed time. */
	@Test
	public void firstFrameAfterResumeSkipsThePause() {
		List<Float> deltas = new ArrayList<>();
		flash.addListener(new ProgressListener() {
			public void onStart() {
			}

			public void onProgress(float seconds) {
				deltas.add(seconds);
			}
		});
		Start.frames(4);
		controller.pause();
		Start.frames(60);
		deltas.clear();
		controller.resume();
		Start.frames(1);
		assertTrue("first delta " + deltas.get(0), deltas.get(0) < 0.5f);
	}
}
