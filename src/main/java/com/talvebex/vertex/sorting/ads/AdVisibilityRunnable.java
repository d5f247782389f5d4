package com.talvebex.vertex.sorting.ads;

import android.view.View;

/**
 * Shows the AdManager's container when its ready flag is set and hides it otherwise; does nothing
 * while no container exists.
 */
final class AdVisibilityRunnable implements Runnable {
	
	final AdManager owner;
	
	AdVisibilityRunnable(AdManager owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		if (null!=owner.container) {
			owner.container.setVisibility(owner.ready ? View.VISIBLE : View.GONE);
		}
	}
}
