package com.talvebex.vertex.sorting.pageview;

/**
 * A PageAction that stops the owning AudioEntryView's player if it is playing; it can be installed
 * with setStopHandler.
 */
final class MediaStopper implements PageAction {
	final AudioEntryView owner;

	MediaStopper(AudioEntryView glt) {
		super();
		owner = glt;
	}

	@Override
	public final void execute() {
		try {
			if (owner.player.isPlaying()) {
				owner.player.stop();
			}
		} catch (Exception e) {
			// isPlaying or stop can throw on a player in the wrong state; the error is printed and
			// ignored.
			e.printStackTrace();
		}
	}
}
