package com.talvebex.queues.resources;

import com.talvebex.platform.graphics.Font;

import java.util.HashMap;

/**
 * Font manager: one text font per font id, created on first use. Id n gets size 16 + 4n virtual
 * pixels (0 small, 1 medium, 2 large); id 1 is the default font.
 */
public final class AudioManager {
	private static final AudioManager instance = new AudioManager();
	private static final HashMap<Integer, Font> fonts = new HashMap<>();

	public static AudioManager getInstance() {
		return instance;
	}

	public static synchronized Font getFont(int id) {
		Font font = fonts.get(id);
		if (font == null) {
			font = new Font(16 + 4 * Math.max(0, id));
			fonts.put(id, font);
		}
		return font;
	}

	public static Font getDefaultFont() {
		return getFont(1);
	}

	/** Width of the text in the default font. */
	public final int measure(String text) {
		return getDefaultFont().measureText(text);
	}
}
