// Stand-in for the Audience Network developer settings.
package com.facebook.ads.internal.R6K;

import android.content.Context;

public final class l7D5 {
	/** Whether the debug overlay is on; it is a developer setting, off here. */
	public static boolean iG(Context context) {
		return false;
	}
}
