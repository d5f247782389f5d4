/*
 * Shows the owning AdMob adapter's rewarded video, if one exists, then records a tracking event
 * through the owner's entry.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.talvebex.vertex.AttributeList;

final class ShowAdTask implements Runnable {
	final AdMobAdapter owner;

	ShowAdTask(AdMobAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		// With no rewarded ad object there is nothing to show, so no event is tracked either.
		if (owner.rewardedVideoAd == null) {
			return;
		}
		owner.rewardedVideoAd.show();
		owner.entry.trackEvent(AttributeList.lines[61], new Object[]{AttributeList.lines[66]});
	}
}
