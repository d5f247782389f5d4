package com.talvebex.queues.resources;

/**
 * Disposes a ref's texture on the render thread, for refs released on another thread.
 */
final class TextureDisposeTask implements Runnable {
	private final TextureRef ref;

	TextureDisposeTask(TextureRef ref) {
		this.ref = ref;
	}

	@Override
	public void run() {
		if (ref.texture != null) {
			ref.texture.dispose();
			ref.texture = null;
		}
	}
}
