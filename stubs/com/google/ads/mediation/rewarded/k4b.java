// Stand-in for AdMob mediation's interstitial adapter: request an interstitial.
package com.google.ads.mediation.rewarded;

public interface k4b extends com.google.zwo.zwo.sjSnQ0TSX {
	void zac(IE5ua7w56s listener, r2te5Glt4 serverParameters, WHl2mEhvsE additionalParameters);
}
