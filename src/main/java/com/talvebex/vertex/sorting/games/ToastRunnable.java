package com.talvebex.vertex.sorting.games;

import android.widget.Toast;

import com.evrero.Flash;

/**
 * Shows the short sign-in-failed toast, using the owning service's Entry as context; invoke posts
 * it through runOnUiThread.
 */
final class ToastRunnable implements Runnable {
	
	final GameServiceImpl owner;
	
	ToastRunnable(GameServiceImpl owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		Toast.makeText(owner.entry, Flash.signInFailedMessage, Toast.LENGTH_SHORT).show();
	}
}
