package com.talvebex.vertex.sorting.billing;

import com.talvebex.platform.billing.BillingCallback;
import com.talvebex.vertex.entry.Entry;
import com.talvebex.vertex.sorting.BaseGameService;

/**
 * Subclasses supply purchase and may override the empty lifecycle hooks; update is final and
 * ignores its message.
 */
public abstract class BillingAdapter extends BaseGameService {

    public static boolean enabled = true;

    public boolean isAvailable() {
        return true;
    }

    @Override
    public final void update(Object message) {
        // not required
    }

    @Override
    public void onResume() {
        // not required
    }

    @Override
    public void onRelease() {
        // not required
    }

    @Override
    public void onPause() {
        // not required
    }

    @Override
    public void onStop() {
        // not required
    }

    public abstract void purchase(final String publicId, String id, String name, BillingCallback callback, int purchased, Object product, boolean onMain);

    /**
     * Default returns true without using any argument.
     */
    public boolean showAd(String publicId, int purchased, Object product, BillingCallback callback) {
        return true;
    }

    /**
     * Returns its argument unchanged; being static, it cannot be overridden.
     */
    public static Object unwrap(Object iab) {
        return iab;
    }

    /**
     * Default only shows the quit dialog on the given entry.
     */
    public void consumeEntry(Entry entry) {
        entry.showQuitDialog();
    }
}
