/*
 * Routes messages posted to a Handler by their what code, either to Entry actions or to the shared
 * browser launcher, so the work runs on that handler's looper thread; codes outside 0 to 4 are
 * ignored.
 */
package com.talvebex.vertex.entry;

import android.os.Handler;
import android.os.Message;

final class EntryMessageHandler implements Handler.Callback {
	
	final Entry owner;
	
	EntryMessageHandler(Entry owner) {
		
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			Entry.superGoBack(owner);
			break;
		case 1:
			// For code 1, msg.obj must be a DialogInfo or the cast throws.
			Entry.showDialogInfo(owner, (DialogInfo)msg.obj);
			break;
		case 2:
			com.talvebex.vertex.sorting.pageview.BrowserLauncher.getInstance().showDialog(owner);
			break;
		case 3:
			com.talvebex.vertex.sorting.pageview.BrowserLauncher.getInstance().release();
			break;
		case 4:
			Entry.superNotifyDone(owner);
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}
}
