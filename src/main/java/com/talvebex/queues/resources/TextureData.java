package com.talvebex.queues.resources;

import com.badlogic.gdx.graphics.IE5ua7w56s;

/**
 * The decoded image of one texture file, named by its path.
 */
final class TextureData implements com.badlogic.gdx.graphics.TextureData {
	final String path;
	private final IE5ua7w56s pixmap;

	TextureData(String path, IE5ua7w56s pixmap) {
		this.path = path;
		this.pixmap = pixmap;
	}

	@Override
	public IE5ua7w56s consumePixmap() {
		return pixmap;
	}
}
