// Stand-in for the Audience Network interstitial ad: every load answers no fill, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.l7D5;

import java.util.EnumSet;

public final class WHl2mEhvsE {
	private final Context context;
	private final String placementId;
	/** The app's listener. */
	czP3pF Htw;
	/** The controller of the current load. */
	l7D5 f;

	public WHl2mEhvsE(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void zac(czP3pF listener) {
		Htw = listener;
	}

	/** Loads an ad with the given asset types; the answer reaches the listener later. */
	public void zac(EnumSet assetTypes) {
		if (f == null) {
			f = new l7D5(context, placementId, null, com.facebook.ads.internal.mqj.se.INTERSTITIAL, null);
			f.zac(new FullScreenAdEventListener(this));
		}
		f.zac((String) null);
	}

	/** Whether an ad is loaded; no load succeeds here. */
	public boolean iG() {
		return false;
	}

	/** Shows the loaded ad; there is none. */
	public boolean xQu() {
		return false;
	}

	/** Destroys the ad; no callback arrives afterwards. */
	public void zac() {
		if (f != null) {
			f.EXW8();
			f = null;
		}
		Htw = null;
	}

	/** After a dismiss: the ad is no longer loaded (never loaded here). */
	static void access$6600(WHl2mEhvsE ad) {
	}

	/** After a dismiss: drops the controller. */
	static void access$4500(WHl2mEhvsE ad) {
		ad.f = null;
	}

	/** On a loaded ad: marks it loaded (never reached here). */
	static void access$5800(WHl2mEhvsE ad) {
	}
}
