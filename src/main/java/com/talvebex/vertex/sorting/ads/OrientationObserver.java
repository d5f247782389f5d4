package com.talvebex.vertex.sorting.ads;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer that, on any change to the watched setting, asks the Triangulation activity to
 * reapply its landscape orientation choice.
 */
final class OrientationObserver extends ContentObserver {
	
	final Triangulation activity;
	
	OrientationObserver(Triangulation activity, Handler handler) {
		
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		
		activity.updateOrientation();
	}
}
