// Stand-in for AdMob mediation's interstitial listener: the failure callback.
package com.google.ads.mediation.rewarded;

public interface IE5ua7w56s {
	void onFailedToReceiveAd(k4b adapter, com.google.zwo.se error);
}
