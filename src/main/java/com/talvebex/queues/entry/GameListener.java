package com.talvebex.queues.entry;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.talvebex.matrix.runtime.EngineSettings;
import com.talvebex.platform.graphics.Graphics;
import com.talvebex.progress.Finishable;
import com.talvebex.progress.ProgressListener;

import java.util.ArrayList;

/**
 * The game view and its frame loop. Frames run on the main looper, which is the render thread:
 * the first frame with a view size calls onLayout, later size changes call onResize, and every
 * frame tells the listeners, then draws the engine into an offscreen bitmap that the view shows.
 * The engine's drawFrame sleeps out the frame delay; the next frame is due one frame delay after
 * this one began, so the loop adds no wait of its own.
 */
public final class GameListener extends View implements Runnable {
	/** Virtual width the engine draws in; the virtual height follows the view's aspect. */
	public static final int VIRTUAL_WIDTH = 480;

	/** The thread that runs frames; textures are made and dropped only on it. */
	public static Thread renderThread;

	private final Application application;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<ProgressListener> listeners = new ArrayList<>();
	private final GestureDetector gestures;
	private Graphics graphics;
	private Bitmap frame;
	private int screenWidth, screenHeight;
	private boolean running;
	private long lastFrame;
	private int frames;
	private long fpsStart;
	static int fps;

	GameListener(Application application) {
		super(application);
		this.application = application;
		renderThread = Looper.getMainLooper().getThread();
		setFocusable(true);
		gestures = new GestureDetector(application, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				GameListener.this.application.onMotion(e2.getX(), e2.getY(), -distanceX, -distanceY);
				return true;
			}
		});
	}

	void addListener(ProgressListener listener) {
		listeners.add(listener);
	}

	void start() {
		if (!running) {
			running = true;
			lastFrame = 0;
			handler.post(this);
		}
	}

	void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	/** One frame. */
	@Override
	public void run() {
		if (!running) {
			return;
		}
		renderThread = Thread.currentThread();
		long start = SystemClock.uptimeMillis();
		int w = getWidth(), h = getHeight();
		if (w > 0 && h > 0) {
			if (graphics == null) {
				screenWidth = w;
				screenHeight = h;
				graphics = new Graphics(VIRTUAL_WIDTH, VIRTUAL_WIDTH * h / w);
				application.onLayout(w, h, graphics.getWidth(), graphics.getHeight());
				application.onEngineReady();
			} else if (w != screenWidth || h != screenHeight) {
				screenWidth = w;
				screenHeight = h;
				application.onResize(w, h);
			}
			drawFrame(w, h);
		}
		if (running) {
			handler.postAtTime(this, start + EngineSettings.getFrameDelay());
		}
	}

	private void drawFrame(int w, int h) {
		long now = SystemClock.uptimeMillis();
		float delta = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
		if (lastFrame == 0) {
			// the first second of frames is measured from the first frame
			fpsStart = now;
		}
		lastFrame = now;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onStart();
			listeners.get(i).onProgress(delta);
		}
		if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		frame.eraseColor(Color.BLACK);
		Canvas canvas = new Canvas(frame);
		graphics.begin(canvas);
		try {
			application.onDraw(graphics);
		} finally {
			graphics.end();
		}
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) instanceof Finishable) {
				((Finishable) listeners.get(i)).finish();
			}
		}
		frames++;
		if (now - fpsStart >= 1000) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame != null) {
			canvas.drawBitmap(frame, 0, 0, null);
		}
	}

	/** Touches go to the engine in device pixels with the pointer id. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (graphics == null) {
			return true;
		}
		gestures.onTouchEvent(event);
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				application.onTouchDown((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					application.onTouchMove((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				application.onTouchUp((int) event.getX(index), (int) event.getY(index), event.getPointerId(index));
				break;
		}
		return true;
	}
}
