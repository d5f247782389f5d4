// Stand-in for the Audience Network full-screen ad activity; no ad is ever shown, so it is never started.
package com.facebook.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AudienceNetworkActivity extends Activity {
	/** The root view that ad views are added to. */
	ViewGroup iG;

	/** Passes an event with its data on to the ad; there is none. */
	static void access$4500(AudienceNetworkActivity activity, String event, com.facebook.ads.internal.VCk.pRswPTaA data) {
	}

	/** Passes an event on to the ad; there is none. */
	static void access$5000(AudienceNetworkActivity activity, String event) {
	}

	/** Passes an event on to the ad; there is none. */
	static void access$6700(AudienceNetworkActivity activity, String event) {
	}
}
