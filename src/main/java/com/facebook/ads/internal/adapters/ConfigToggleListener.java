/*
 * Subclass of se whose zac callback ignores its boolean argument and always calls Htw on the k4b
 * it holds.
 */
package com.facebook.ads.internal.adapters;

final class ConfigToggleListener extends com.facebook.ads.internal.wFho.se {

    final k4b config;

    ConfigToggleListener(k4b config) {
        super(1.0E-7D, 0.001D, false);
        this.config = config;
    }

    @Override
    protected final void zac(boolean test) {
        this.config.Htw();
    }

}
