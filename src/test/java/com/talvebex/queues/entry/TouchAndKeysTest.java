package com.talvebex.queues.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrero.Flash;
import com.evrero.Start;
import com.talvebex.matrix.engine.GameApi;
import com.talvebex.matrix.runtime.GameRuntime;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: touches reach the engine scaled to its virtual size, keys reach keyPressed/keyReleased. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class TouchAndKeysTest {
	private Flash flash;

	@Before
	public void start() {
		flash = EntryTest.start();
	}

	@After
	public void end() {
		EntryTest.stop();
	}

	/**
	 * The Start button spans device x 267..533, y 267..347 (virtual 160..320, 160..208 at 0.6): a tap
	 * above it does nothing, a tap on it runs the script's onStart, which loads map 0 and shows the
	 * game form. Unscaled, the tap at y 280 would miss the button.
	 */
	@Test
	public void tapOnStartLoadsTheMap() {
		GameApi engine = GameApi.getInstance();
		Start.tap(flash, 290, 200);
		Start.frames(10);
		assertNull(engine.getGameDialog());
		Start.tap(flash, 290, 280);
		Start.frames(30);
		assertNotNull(engine.getGameDialog());
		assertNotNull(engine.getCurHero());
	}

	/**
	 * Two fingers: the first touches beside the Start button, the second on it; the first lifts,
	 * and the second's lift still ends its own press (by pointer id, not index), so Start runs.
	 */
	@Test
	public void secondFingerKeepsItsPointerId() {
		View view = flash.getWindow().getDecorView();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 100));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 100, 100, 1, 400, 307));
		Start.frames(2);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 100, 100, 1, 400, 307));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 400, 307));
		Start.frames(30);
		assertNotNull(GameApi.getInstance().getGameDialog());
	}

	/** A touch screen event of the pointers given as id, x, y. */
	private static MotionEvent touch(int action, int... pointers) {
		int n = pointers.length / 3;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = pointers[3 * i];
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = pointers[3 * i + 1];
			at[i].y = pointers[3 * i + 2];
		}
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, n, ids, at, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	/** A held key sets its bit in the pressed mask until it is released. */
	@Test
	public void keyHeldUntilReleased() {
		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		Start.frames(2);
		assertEquals(8, GameRuntime.getPressedKeys() & 8);
		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		Start.frames(2);
		assertEquals(0, GameRuntime.getPressedKeys());
	}

	/**
	 * A later view size keeps the virtual size and rescales touches: on a 400 x 240 view the
	 * button's point (174, 168) is at device (145, 140).
	 */
	@Test
	public void resizeRescalesTouches() {
		GameApi engine = GameApi.getInstance();
		gameView(flash.getWindow().getDecorView()).layout(0, 0, 400, 240);
		Start.frames(2);
		assertEquals(400, engine.getDeviceWidth());
		assertEquals(240, engine.getDeviceHeight());
		assertEquals(480, engine.getVirtualWidth());
		assertEquals(288, engine.getVirtualHeight());
		Start.tap(flash, 145, 140);
		Start.frames(30);
		assertNotNull(engine.getGameDialog());
	}

	private static View gameView(View v) {
		if (v instanceof GameListener || !(v instanceof ViewGroup)) {
			return v instanceof GameListener ? v : null;
		}
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View found = gameView(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
