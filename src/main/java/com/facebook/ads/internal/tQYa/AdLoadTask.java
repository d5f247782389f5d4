/*
 * Runs one ad load on behalf of a loader. After two setup calls on the loader's zac field, it
 * either hands KVa().iG() straight to the loader or builds a parameter map from the request and
 * starts a network call whose result goes to the callback from access$4500. Error objects reach
 * the loader through access$7200 and content strings through access$7300.
 */
package com.facebook.ads.internal.tQYa;

import android.util.Base64;

import com.facebook.ads.internal.kkj.zwo.WHl2mEhvsE;

final class AdLoadTask implements Runnable {
    final J0fmqfwAO loader;
    final lPQDHNgD69 request;

    AdLoadTask(J0fmqfwAO loader, lPQDHNgD69 request) {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public final void run() {
        com.facebook.ads.internal.YnlU.pRswPTaA.zac(this.loader.zac);
        com.facebook.ads.internal.GD0p.lPQDHNgD69.zac(this.loader.zac);
        // When this holds, no network call is made, and the method ends after passing KVa().iG()
        // to access$7300.
        if (this.request.KVa().zac()) {
            try {
                this.request.KVa().zac(com.facebook.ads.internal.YnlU.pRswPTaA.iG);
            } catch (com.facebook.ads.internal.mqj.J0fmqfwAO e) {
                J0fmqfwAO.access$7200(this.loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(e));
            }
            J0fmqfwAO.access$7300(this.loader, this.request.KVa().iG());
            return;
        }
        // Stored on the loader, so the entry added next becomes part of the parameters copied at
        // putAll.
        this.loader.f = this.request.EXW8();
        // Any exception while building this entry is swallowed, and the load goes on without it.
        try {
            // package name and installer, Base64 without line wraps
            this.loader.f.put("M_BANNER_KEY", new String(Base64.encode((this.loader.zac.getPackageName() + " " + this.loader.zac.getPackageManager().getInstallerPackageName(this.loader.zac.getPackageName())).getBytes(), 2)));
        } catch (Exception ignored) {
        }
        try {
            boolean nativeFormat;
            // A null format counts as native.
            if (this.request.xQu == com.facebook.ads.internal.mqj.o4lQ0f.NATIVE_250 || this.request.xQu == com.facebook.ads.internal.mqj.o4lQ0f.NATIVE_UNKNOWN || this.request.xQu == com.facebook.ads.internal.mqj.o4lQ0f.NATIVE_BANNER || this.request.xQu == null) {
                nativeFormat = true;
            } else {
                nativeFormat = false;
            }
            this.loader.Htw = com.facebook.ads.internal.Hw4.wIzI.J0fmqfwAO.zac(this.loader.zac, nativeFormat);
            WHl2mEhvsE params = com.facebook.ads.internal.kkj.zwo.l7D5.zac();
            params.putAll(this.loader.f);
            this.loader.Htw.zac(this.loader.oJpE, params, J0fmqfwAO.access$4500(this.loader));
        } catch (Exception e) {
            // Any exception while creating or starting the network call becomes AD_REQUEST_FAILED
            // with the exception message.
            J0fmqfwAO.access$7200(this.loader, com.facebook.ads.internal.mqj.lPQDHNgD69.zac(com.facebook.ads.internal.mqj.l7D5.AD_REQUEST_FAILED, e.getMessage()));
        }
    }
}
