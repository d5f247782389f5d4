// Stand-in for the Audience Network banner's long-click handler on the debug overlay (the overlay is off here).
package com.facebook.ads;

import android.view.View;

final class Sq8HD implements View.OnLongClickListener {
	Sq8HD(BannerAdAdapterListener listener) {
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
