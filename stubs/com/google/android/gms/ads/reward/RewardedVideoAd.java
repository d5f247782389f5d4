// Stand-in for Google Mobile Ads' RewardedVideoAd: every load answers no fill (posted later); it never loads, shows or rewards.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).postDelayed(this::noFill, 10000);
	}

	// Read when it runs, so a destroyed ad reports nothing.
	private void noFill() {
		if (listener != null)
			listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public void show() {
	}

	public void pause(Context context) {
	}

	public void resume(Context context) {
	}

	public void destroy(Context context) {
		listener = null;
	}
}
