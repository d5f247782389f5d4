// Stand-in for the Audience Network rewarded video ad: every load answers no fill, so no reward is ever given.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.l7D5;

public final class k5HMkU {
	private final Context context;
	private final String placementId;
	private l7D5 controller;
	/** The app's listener. */
	RjucKzj EXW8;
	/** Reward data handed to a loaded adapter; none is set here. */
	Object Htw;
	/** What a loaded adapter reports; nothing loads here. */
	Object oJpE;

	public k5HMkU(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void zac(RjucKzj listener) {
		EXW8 = listener;
	}

	/** Loads an ad; the answer reaches the listener later. */
	public void zac() {
		if (controller == null) {
			controller = new l7D5(context, placementId, null, com.facebook.ads.internal.mqj.se.REWARDED_VIDEO, null);
			controller.zac(new NativeAdBridgeListener(this));
		}
		controller.zac((String) null);
	}

	/** Whether an ad is loaded; no load succeeds here. */
	public boolean KVa() {
		return false;
	}

	/** Whether the loaded ad has expired; there is none. */
	public boolean iG() {
		return false;
	}

	/** Shows the loaded ad; there is none. */
	public boolean xQu() {
		return false;
	}

	/** Destroys the ad; no callback arrives afterwards. */
	public void f() {
		if (controller != null) {
			controller.EXW8();
			controller = null;
		}
		EXW8 = null;
	}

	/** On a loaded ad: marks it loaded (never reached here). */
	static void access$5000(k5HMkU ad) {
	}
}
