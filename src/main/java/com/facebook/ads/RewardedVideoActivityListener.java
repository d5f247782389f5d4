/*
 * Activity listener that passes a string event to the activity as its parent does, and then also
 * finishes the activity when that string matches the rewarded video end-activity key or error key.
 */
package com.facebook.ads;

final class RewardedVideoActivityListener extends WeakActivityListener {

  private RewardedVideoActivityListener(AudienceNetworkActivity audiencenetworkactivity) {
    super(audiencenetworkactivity, (byte) 0);
  }

  /**
   * The byte argument is ignored; this constructor only gives package access to the private one.
   */
  RewardedVideoActivityListener(AudienceNetworkActivity audiencenetworkactivity, byte byte0) {
    this(audiencenetworkactivity);
  }

    @Override
    public final void zac(String s)
    {
        if(activityRef.get() != null)
        {
            AudienceNetworkActivity.access$6700((AudienceNetworkActivity)activityRef.get(), s);
            String s1 = com.facebook.ads.internal.view.g.zwo.pnneYfP.REWARDED_VIDEO_END_ACTIVITY.zac();
            String s2 = com.facebook.ads.internal.view.g.zwo.pnneYfP.REWARDED_VIDEO_ERROR.zac();
            // Close the activity once the rewarded video has ended or failed
            if(s.equals(s1) || s.equals(s2))
                ((AudienceNetworkActivity)activityRef.get()).finish();
        }
    }
}
