// Stand-in for Google Mobile Ads' RewardItem: the reward type only; this stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
