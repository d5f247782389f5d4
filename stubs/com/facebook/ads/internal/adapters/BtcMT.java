// Stand-in for the Audience Network rewarded video adapter: takes reward data, reports its own data.
package com.facebook.ads.internal.adapters;

public interface BtcMT extends l7D5 {
	void zac(Object rewardData);

	Object zac();
}
