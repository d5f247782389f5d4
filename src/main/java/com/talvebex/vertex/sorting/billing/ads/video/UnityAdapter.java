/*
 * Adapts the static UnityAds API to the mediation contract. init stores the game id from the
 * properties and, on a supported device, initializes UnityAds with this object as listener.
 * isReady and show both use the static placementId. Each finish or error callback calls
 * UnityAds.initialize again with the same game id and listener. release clears only the base
 * fields.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import android.annotation.SuppressLint;
import android.os.Build;

import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.webview.WebView;

import java.util.Properties;

public class UnityAdapter extends AdAdapter implements IUnityAdsListener {

  /**
   * Static, so the first instance constructed fills them from AttributeList and later instances
   * share those values.
   */
  private static String gameId;
  private static String placementId;
  private String configuredGameId;

  public UnityAdapter() {
    if (gameId == null) {
      gameId = com.talvebex.vertex.AttributeList.lines[51];
      placementId = com.talvebex.vertex.AttributeList.lines[70];
    }
  }

  @SuppressLint({"NewApi"})
  @Override
  public final void init(Entry entry, AdListener2 listener, Properties data) {
    super.init(entry, listener, data);

    configuredGameId = data.getProperty(com.talvebex.vertex.AttributeList.lines[71]);

    // setWebContentsDebuggingEnabled exists only from API 19 on, hence this guard and the NewApi
    // suppression.
    if (Build.VERSION.SDK_INT >= 19) {
      WebView.setWebContentsDebuggingEnabled(false);
    }

    if (UnityAds.isSupported()) {
      UnityAds.setDebugMode(false);
      UnityAds.initialize(entry, configuredGameId, this);
    }
  }

  @Override
  public final String getNetworkName() {
    return com.talvebex.vertex.AttributeList.lines[72];
  }

  @Override
  public final boolean isReady() {
    return UnityAds.isInitialized() && UnityAds.isReady(placementId);
  }

  @Override
  public final boolean show() {
    if (isReady()) {
      UnityAds.show(entry, placementId);
      entry.trackEvent(com.talvebex.vertex.AttributeList.lines[61], com.talvebex.vertex.AttributeList.lines[72]);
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
  }

  @Override
  public void onUnityAdsStart(String s) {
  }

  @Override
  public void onUnityAdsReady(String s) {
  }

  @Override
  public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
    // Only a finish for this adapter's placement is reported. SKIPPED reports false and any other
    // state reports true.
    if (listener != null && s.equals(placementId)) {
      if (finishState != UnityAds.FinishState.SKIPPED) {
        listener.onAdFinished(true);
      } else {
        listener.onAdFinished(false);
      }
    }

    // Runs even for other placements or with no listener, so every finish is followed by the same
    // initialize call.
    UnityAds.initialize(entry, configuredGameId, this);
  }

  @Override
  public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    UnityAds.initialize(entry, configuredGameId, this);
  }
}
