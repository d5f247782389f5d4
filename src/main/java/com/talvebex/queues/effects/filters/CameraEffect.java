package com.talvebex.queues.effects.filters;

/**
 * The camera of the effect chain: position, turn, easing and field-of-view time. Like the rest of
 * the chain it exists only where ScreenRecorder.isSupported().
 */
public final class CameraEffect {
	private boolean enabled;
	private float posX, posY, rotX, rotY, rotZ, fovTime;
	private int easing;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public void setRotX(float rotX) {
		this.rotX = rotX;
	}

	public void setRotY(float rotY) {
		this.rotY = rotY;
	}

	public void setRotZ(float rotZ) {
		this.rotZ = rotZ;
	}

	public void setEasing(int easing) {
		this.easing = easing;
	}

	public void setFovTime(float fovTime) {
		this.fovTime = fovTime;
	}
}
