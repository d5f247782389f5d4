/*
 * Wraps the Vungle SDK behind the mediation AdAdapter contract: init configures the shared
 * VunglePub singleton and registers a VungleListener, then isReady and show both ask the SDK
 * whether an ad is playable. pause and resume forward the host lifecycle to the SDK, and release
 * unregisters the listeners and drops the SDK reference, so the instance cannot be used
 * afterwards.
 */
package com.talvebex.vertex.sorting.billing.ads.video;

import com.talvebex.vertex.AttributeList;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.billing.mediation.AdAdapter;
import com.talvebex.vertex.sorting.billing.mediation.AdListener2;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.Orientation;
import com.vungle.publisher.VunglePub;

import java.util.Properties;

public class VungleAdProvider extends AdAdapter {
    /**
     * Taken from VunglePub.getInstance, so every provider instance uses the same SDK object.
     */
    private VunglePub vungle = VunglePub.getInstance();
    private EventListener listener2;

    public VungleAdProvider() {
        super();
        listener2 = new VungleListener(this);
    }

    @Override
    public final void init(Entry entry, AdListener2 listener, Properties properties) {
        super.init(entry, listener, properties);

        // The app id comes from the properties under a key from AttributeList; a missing key
        // yields null.
        String appId = properties.getProperty(AttributeList.lines[73]);
        vungle.init(entry, appId);

        AdConfig globalAdCfg = vungle.getGlobalAdConfig();
        globalAdCfg.setSoundEnabled(true);
        globalAdCfg.setOrientation(Orientation.autoRotate);
        // Events go to the listener created in the constructor, which holds a reference back to
        // this provider.
        vungle.setEventListeners(listener2);
    }

    @Override
    public final String getNetworkName() {
        return AttributeList.lines[74];
    }

    @Override
    public final boolean isReady() {
        return vungle.isAdPlayable();
    }

    @Override
    public final boolean show() {
        boolean shown = false;
        // Playability is checked again rather than trusting an earlier isReady, so false is
        // returned if the ad expired in between.
        if (vungle.isAdPlayable()) {
            vungle.playAd();
            shown = true;
            // The event is tracked only when playAd was called, with the network name as its
            // argument.
            entry.trackEvent(AttributeList.lines[61], new Object[]{AttributeList.lines[74]});
        }
        return shown;
    }

    @Override
    public final void pause() {
        vungle.onPause();
    }

    @Override
    public final void resume() {
        vungle.onResume();
    }

    @Override
    public final void release() {
        super.release();
        listener2 = null;
        vungle.clearEventListeners();
        // After this every SDK-backed method would dereference null, so release must be the last
        // call.
        vungle = null;
    }
}
