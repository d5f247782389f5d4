// Stand-in for Google Mobile Ads' CustomEventExtras: extras by custom event label; the app sets none.
package com.google.android.gms.ads.mediation.customevent;

public class CustomEventExtras {
	public Object getExtra(String label) {
		return null;
	}
}
