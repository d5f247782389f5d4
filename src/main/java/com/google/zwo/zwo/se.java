/*
 * Relays each rewarded video ad event to the Htw listener of the l7D5 instance it was built with,
 * always passing that instance as the source. On close, after the listener has been told, it also
 * calls l7D5.access$4500 with that instance.
 */
package com.google.zwo.zwo;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Forwards rewarded video events to the adapter's listener.
 */
final class se implements RewardedVideoAdListener {
    /**
     * Every callback reads Htw from this at event time, so that field must be set before events
     * arrive.
     */
    final l7D5 zac;

    se(l7D5 adapter) {
        this.zac = adapter;
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        this.zac.Htw.onRewarded(this.zac, rewardItem);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        this.zac.Htw.onAdClosed(this.zac);
        l7D5.access$4500(this.zac);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int i) {
        this.zac.Htw.onAdFailedToLoad(this.zac, i);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        this.zac.Htw.onAdLeftApplication(this.zac);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        this.zac.Htw.onAdLoaded(this.zac);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        this.zac.Htw.onAdOpened(this.zac);
    }

    @Override
    public final void onRewardedVideoStarted() {
        this.zac.Htw.onVideoStarted(this.zac);
    }
}
