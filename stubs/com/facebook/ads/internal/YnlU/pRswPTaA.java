// Stand-in for the Audience Network environment data, set up once per process.
package com.facebook.ads.internal.YnlU;

import android.content.Context;

public final class pRswPTaA {
	public static pRswPTaA iG;

	public static synchronized void zac(Context context) {
		if (iG == null) {
			iG = new pRswPTaA();
		}
	}
}
