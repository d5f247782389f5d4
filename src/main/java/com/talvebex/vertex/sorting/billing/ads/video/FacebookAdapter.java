/*
 * Adapts a k5HMkU ad from com.facebook.ads to the mediation contract, with this class acting as
 * its RjucKzj callback. init creates the ad only when the configured id is usable, registers
 * itself, and calls loadAd, which calls zac(). The methods that use facebookAd check it for null
 * first. The XK callback reports a finished ad and reloads, iG only reloads, and show runs
 * FacebookShowTask on the UI thread.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;
import com.facebook.ads.RjucKzj;
import com.facebook.ads.k5HMkU;

import java.util.Properties;

public class FacebookAdapter extends AdAdapter implements RjucKzj {

  private Runnable showAdTask = new FacebookShowTask(this);
  k5HMkU facebookAd;

  @Override
  public final void init(Entry entry, AdListener2 listener, Properties data) {
    super.init(entry, listener, data);

    String facebookId = data.getProperty(com.talvebex.vertex.AttributeList.lines[68]);

    // A missing id, or one equal to that fixed string, leaves facebookAd null, so isReady stays
    // false and this adapter never shows.
    if ((facebookId != null) && !(facebookId.equals(com.talvebex.vertex.AttributeList.lines[5]))) {
      facebookAd = new k5HMkU(entry, facebookId);
      facebookAd.zac(this);
      loadAd();
    }
  }

  private void loadAd() {
    if (facebookAd != null) {
      facebookAd.zac();
    }
  }

  @Override
  public final String getNetworkName() {
    return com.talvebex.vertex.AttributeList.lines[69];
  }

  @Override
  public final boolean isReady() {
    return ((facebookAd != null) && facebookAd.KVa() && !facebookAd.iG());
  }

  @Override
  public final boolean show() {
    if (isReady()) {
      entry.runOnUiThread(showAdTask);
      return true;
    }
    return false;
  }

  @Override
  public final void pause() {
  }

  @Override
  public final void resume() {
  }

  @Override
  public final void release() {
    super.release();
    // Released after super.release, then dropped so later calls see null.
    if (facebookAd != null) {
      facebookAd.f();
      facebookAd = null;
    }
    showAdTask = null;
  }

  @Override
  public void zac() {
  }

  @Override
  public void XK() {
    if (listener != null) {
      listener.onAdFinished(true);
    }
    loadAd();
  }

  @Override
  public void iG() {
    loadAd();
  }
}
