package com.talvebex.platform.core;

/**
 * Text settings a Graphics draws strings with when no Font is set: size in virtual pixels and scale.
 */
public final class Paint {
	int textSize = 20;
	float scaleX = 1f;
	float scaleY = 1f;

	public final void setTextSize(int size) {
		this.textSize = size;
	}

	public final int getTextSize() {
		return textSize;
	}

	public final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}
}
