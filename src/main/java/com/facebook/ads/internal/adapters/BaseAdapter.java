/*
 * Abstract base for adapters, where every lifecycle and event hook has an empty default body.
 * Subclasses override only the hooks they need, but must implement getTag, createView, bindSizes
 * and bindConfig.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

public abstract class BaseAdapter {

    public abstract void getTag();

    public void onChanged() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onImpression() {
    }

    public void onClick() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public abstract void createView();

    public void bindView(View v) {
    }

    public abstract void bindSizes(l7D5 sizes);

    public abstract void bindConfig(com.facebook.ads.internal.mqj.lPQDHNgD69 config);

}
