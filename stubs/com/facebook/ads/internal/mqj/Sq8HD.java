// Stand-in for the Audience Network banner sizing helpers; no ad content is ever laid out here.
package com.facebook.ads.internal.mqj;

import android.util.DisplayMetrics;
import android.view.View;

public final class Sq8HD {
	/** The template for a banner size; the stand-in has none. */
	public static o4lQ0f zac(m2J size) {
		return null;
	}

	/** Scales ad content to the banner size; there is no content to scale. */
	public static void zac(DisplayMetrics metrics, View content, m2J size) {
	}
}
