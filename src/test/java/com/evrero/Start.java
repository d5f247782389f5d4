package com.evrero;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command (see README): plays the host's part for com.evrero.Flash under Robolectric.
 * It starts the activity through its lifecycle, runs frames, replays the steps given in
 * -Dsteps ("tap:X,Y", "key:CODE:FRAMES", "wait:FRAMES"), saves the screen after the start and
 * after each step as PNG under target/frames/, and prints what the program logs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class Start {
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";

	@Test
	public void run() throws IOException {
		ShadowLog.stream = System.out;
		int frames = Integer.getInteger("frames", 30);
		ActivityController<Flash> controller = Robolectric.buildActivity(Flash.class).setup();
		Flash flash = controller.get();
		File dir = new File("target/frames");
		dir.mkdirs();
		frames(frames);
		save(flash, new File(dir, "00-start.png"));
		String[] steps = System.getProperty("steps", "").trim().split("\\s+");
		int n = 0;
		for (String step : steps) {
			if (step.isEmpty()) {
				continue;
			}
			String[] p = step.split("[:,]");
			switch (p[0]) {
				case "tap":
					tap(flash, Integer.parseInt(p[1]), Integer.parseInt(p[2]));
					frames(frames);
					break;
				case "key":
					holdKey(flash, Integer.parseInt(p[1]), Integer.parseInt(p[2]));
					frames(frames);
					break;
				case "wait":
					frames(Integer.parseInt(p[1]));
					break;
				default:
					throw new IllegalArgumentException("unknown step " + step);
			}
			File png = new File(dir, String.format("%02d-%s.png", ++n, step.replaceAll("[^a-z0-9]+", "_")));
			save(flash, png);
		}
		controller.pause().stop().destroy();
	}

	/** Runs the main looper for the given number of 30 fps frames. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		}
	}

	/** A tap at screen pixels, as the touch screen sends it to the game view. */
	public static void tap(Flash flash, int x, int y) {
		View view = flash.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 66, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Holds a key for the given number of frames. */
	public static void holdKey(Flash flash, int code, int count) {
		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(count);
		flash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** Draws the whole window into a PNG file. */
	public static Bitmap save(Flash flash, File file) throws IOException {
		View root = flash.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
		return bitmap;
	}
}
