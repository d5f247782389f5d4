// Stand-in for AdMob mediation's banner adapter: request a banner, give its view.
package com.google.ads.mediation.rewarded;

import android.view.View;

public interface fIsSAi extends com.google.zwo.zwo.sjSnQ0TSX {
	void zac(n2qJ listener, r2te5Glt4 serverParameters, WHl2mEhvsE additionalParameters);

	View xQu();
}
