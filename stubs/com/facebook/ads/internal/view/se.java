// Stand-in for the Audience Network full-screen ad activity listener.
package com.facebook.ads.internal.view;

import android.view.View;

public interface se {
	void iG(View view);

	void iG(String event);

	void zac(View view);

	void zac(String event);

	void zac(String event, com.facebook.ads.internal.VCk.pRswPTaA data);
}
