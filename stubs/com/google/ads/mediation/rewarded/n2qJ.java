// Stand-in for AdMob mediation's banner listener: the failure callback.
package com.google.ads.mediation.rewarded;

public interface n2qJ {
	void onFailedToReceiveAd(fIsSAi adapter, com.google.zwo.se error);
}
