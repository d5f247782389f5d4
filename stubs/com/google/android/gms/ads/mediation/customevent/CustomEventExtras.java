// Stand-in for Google Mobile Ads' CustomEventExtras: extras by custom event label.
package com.google.android.gms.ads.mediation.customevent;

import java.util.HashMap;

public class CustomEventExtras {
	private final HashMap<String, Object> extras = new HashMap<>();

	public Object getExtra(String label) {
		return extras.get(label);
	}
}
