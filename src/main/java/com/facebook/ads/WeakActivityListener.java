/*
 * Forwards view and string callbacks to an AudienceNetworkActivity held through a WeakReference,
 * so the listener does not keep the activity alive. Every method first checks that the activity
 * still exists and does nothing once it has been collected.
 */
package com.facebook.ads;

import android.view.View;

import java.lang.ref.WeakReference;

class WeakActivityListener implements com.facebook.ads.internal.view.se {
  /**
   * The byte value is ignored; it exists only to reach the private constructor from within the
   * package.
   */
  WeakActivityListener(AudienceNetworkActivity audiencenetworkactivity, byte byte0) {
    this(audiencenetworkactivity);
  }

  @Override
  public final void iG(View view) {
    // Index 0 draws the view before, and so beneath, the existing children, while zac(View) adds
    // it on top.
    if(activityRef.get() != null)
      ((AudienceNetworkActivity)activityRef.get()).iG.addView(view, 0);
  }

  @Override
  public final void iG(String s) {
    if(activityRef.get() != null)
      AudienceNetworkActivity.access$5000((AudienceNetworkActivity)activityRef.get(), s);
  }

  @Override
  public final void zac(View view) {
    if(activityRef.get() != null)
      ((AudienceNetworkActivity)activityRef.get()).iG.addView(view);
  }

  @Override
  public void zac(String s) {
    if(activityRef.get() != null)
      AudienceNetworkActivity.access$6700((AudienceNetworkActivity)activityRef.get(), s);
  }

  @Override
  public final void zac(String s, com.facebook.ads.internal.VCk.pRswPTaA event) {
    if(activityRef.get() != null)
      AudienceNetworkActivity.access$4500((AudienceNetworkActivity)activityRef.get(), s, event);
  }

  private WeakActivityListener(AudienceNetworkActivity audiencenetworkactivity) {
    activityRef = new WeakReference(audiencenetworkactivity);
  }

  final WeakReference activityRef;
}
