package com.talvebex.matrix.events;

/**
 * Guide notifications. Nothing in this app listens for them.
 */
public final class GuideEvents {
	private GuideEvents() {
	}

	/** A guide step has been shown. */
	public static void onGuideShown() {
	}
}
