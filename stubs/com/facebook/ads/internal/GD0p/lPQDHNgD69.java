// Stand-in for the Audience Network settings loader; there are no remote settings here.
package com.facebook.ads.internal.GD0p;

import android.content.Context;

public final class lPQDHNgD69 {
	public static void zac(Context context) {
	}
}
