package com.talvebex.queues.resources;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * The decoded image of one texture file, named by its path.
 */
final class TextureData implements com.badlogic.gdx.graphics.TextureData {
	final String path;
	private final Pixmap pixmap;

	TextureData(String path, Pixmap pixmap) {
		this.path = path;
		this.pixmap = pixmap;
	}

	@Override
	public Pixmap consumePixmap() {
		return pixmap;
	}
}
