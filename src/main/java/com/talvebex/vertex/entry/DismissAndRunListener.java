/*
 * Dialog button handler that dismisses the clicked dialog first, then calls onTick on the Entry it
 * was built with.
 */
package com.talvebex.vertex.entry;

import android.content.DialogInterface;

final class DismissAndRunListener implements DialogInterface.OnClickListener {
	
	final Entry owner;
	
	DismissAndRunListener(Entry owner) {
		
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		owner.onTick();
	}
}
