package com.talvebex.queues.effects.filters;

/**
 * The camera of the effect chain: position, turn, easing and field-of-view time. Like the rest of
 * the chain it exists only where ScreenRecorder.isSupported().
 */
public final class CameraEffect {
	public void setEnabled(boolean enabled) {
	}

	public void setPosX(float posX) {
	}

	public void setPosY(float posY) {
	}

	public void setRotX(float rotX) {
	}

	public void setRotY(float rotY) {
	}

	public void setRotZ(float rotZ) {
	}

	public void setEasing(int easing) {
	}

	public void setFovTime(float fovTime) {
	}
}
