package com.talvebex.queues.resources;

import com.badlogic.gdx.graphics.Texture;

/**
 * Creates a ref's texture on the render thread, for refs loaded on another thread.
 */
final class TextureCreateTask implements Runnable {
	private final TextureRef ref;
	private final TextureData data;

	TextureCreateTask(TextureRef ref, TextureData data) {
		this.ref = ref;
		this.data = data;
	}

	@Override
	public void run() {
		ref.texture = new Texture(data);
		ref.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
}
