package com.talvebex.vertex.sorting.billing.mediation;

import com.talvebex.lifecycle.RefreshListener;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.ads.video.AdMobAdapter;
import com.talvebex.vertex.sorting.billing.ads.video.AppLovinAdapter;
import com.talvebex.vertex.sorting.billing.ads.video.FacebookAdapter;
import com.talvebex.vertex.sorting.billing.ads.video.UnityAdapter;
import com.talvebex.vertex.sorting.billing.ads.video.VungleAdProvider;

import java.util.Properties;

/**
 * Mediates rewarded video across five network adapters. The constructor builds each adapter by
 * reflection and calls its init; an adapter whose construction or init throws is logged and left
 * null, and every later loop skips null slots. isAdAvailable and showAd follow the network order
 * from the primary ad of the sorting AdManager module when there is one, and the fixed array order
 * otherwise. Both stop at the first adapter that is ready or accepts show. pause, resume and
 * release are passed on to each adapter.
 */
public final class AdManager implements RefreshListener {

  private Entry entry;
  private com.talvebex.vertex.sorting.ads.AdManager adManager;
  private AdAdapter[] adapters;

  public AdManager(Entry entry, AdListener2 listener, Properties data) {
    this.entry = entry;
    // Fallback priority when the primary ad gives no network list: Facebook is tried first and
    // AppLovin last.
    Class[] adapterTypes = {
        FacebookAdapter.class,
        UnityAdapter.class,
        AdMobAdapter.class,
        VungleAdProvider.class,
        AppLovinAdapter.class,
    };
    adapters = new AdAdapter[adapterTypes.length];
    for (int i = 0; i < adapters.length; i++) {
      try {
        // newInstance needs a public no-argument constructor; if it or init throws, that slot
        // stays null.
        AdAdapter adapter = (AdAdapter) adapterTypes[i].newInstance();
        adapter.init(entry, listener, data);
        adapters[i] = adapter;
      } catch (Exception exception) {
        exception.printStackTrace();
      }
    }

    adManager = (com.talvebex.vertex.sorting.ads.AdManager) entry.findModule(com.talvebex.vertex.sorting.ads.AdManager.class);
  }

  private String[] getNetworkOrder() {
    com.talvebex.vertex.sorting.ads.ImageAdDialog imageAdDialog = adManager.getPrimaryAd();
    // A null result sends isAdAvailable and showAd to the fixed adapter order.
    return imageAdDialog != null ? imageAdDialog.getTypes() : null;
  }

  private AdAdapter findAdapter(String type) {
    for (int i = 0; i < adapters.length; i++) {
      // Matched by exact network name. A listed name that no adapter reports gives null, and the
      // caller moves to the next name.
      if ((adapters[i] != null && adapters[i].getNetworkName().equals(type))) {
        return adapters[i];
      }
    }
    return null;
  }

  public final boolean isAdAvailable() {
    String[] networks = getNetworkOrder();
    boolean adIsAvailable = false;
    if (networks != null) {
      for (int i = 0; i < networks.length; i++) {
        AdAdapter adapter = findAdapter(networks[i]);
        if (adapter != null && adapter.isReady()) {
          adIsAvailable = true;
          break;
        }
      }
    } else {
      for (int i = 0; i < adapters.length; i++) {
        if (adapters[i] != null && adapters[i].isReady()) {
          adIsAvailable = true;
          break;
        }
      }
    }
    return adIsAvailable;
  }

  public final boolean showAd() {
    String[] arr = getNetworkOrder();

    if (arr != null) {
      for (int i = 0; i < arr.length; i++) {
        AdAdapter adapter = findAdapter(arr[i]);
        // A false from show moves on to the next network; for example, with order [A, B] and A not
        // ready, B is tried.
        if (adapter != null && adapter.show()) {
          return true;
        }
      }
    } else {
      for (int i = 0; i < adapters.length; i++) {
        if (adapters[i] != null && adapters[i].show()) {
          return true;
        }
      }
    }
    // Reached only when no adapter accepted show; a tracking event records the miss.
    entry.trackEvent(com.talvebex.vertex.AttributeList.lines[61], com.talvebex.vertex.AttributeList.lines[63]);
    return false;
  }

  public final void pause() {
    for (int i = 0; i < adapters.length; i++) {
      if (adapters[i] != null) {
        adapters[i].pause();
      }
    }
  }

  public final void resume() {
    for (int i = 0; i < adapters.length; i++) {
      if (adapters[i] != null) {
        adapters[i].resume();
      }
    }
  }

  @Override
  public final void release() {
    adManager = null;
    for (int i = 0; i < adapters.length; i++) {
      if (adapters[i] != null) {
        adapters[i].release();
        adapters[i] = null;
      }
    }
    adapters = null;
  }
}
