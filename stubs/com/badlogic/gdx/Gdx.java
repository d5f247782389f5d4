// Stand-in for libGDX's Gdx: only app.postRunnable, which runs the task on the main looper (the render thread).
package com.badlogic.gdx;

public final class Gdx {
	public static final Application app = new Application();

	private Gdx() {
	}
}
