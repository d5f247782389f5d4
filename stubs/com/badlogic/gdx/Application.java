// Stand-in for libGDX's Application: postRunnable posts to the main looper, where the game's frame loop runs.
package com.badlogic.gdx;

import android.os.Handler;
import android.os.Looper;

public final class Application {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void postRunnable(Runnable runnable) {
		handler.post(runnable);
	}
}
