/*
 * Creates a custom event object by class name, taken from the SVG63 server parameters. The first
 * zac overload stores it in zac and the second in iG. If creation fails, the listener gets
 * INTERNAL_ERROR and the method returns. On success it reads the extra under the label key when
 * extras were given, then builds a holder from this adapter and the listener. iG and zac report
 * the expected parameter and extras classes.
 */
package com.google.zwo.zwo.wFho;

import android.view.View;

import com.google.android.gms.ads.internal.util.client.zzb;
import com.google.android.gms.ads.mediation.customevent.CustomEventExtras;
import com.google.ads.mediation.rewarded.IE5ua7w56s;
import com.google.ads.mediation.rewarded.WHl2mEhvsE;
import com.google.ads.mediation.rewarded.fIsSAi;
import com.google.ads.mediation.rewarded.k4b;
import com.google.ads.mediation.rewarded.n2qJ;
import com.google.ads.mediation.rewarded.r2te5Glt4;

/**
 * Adapter that instantiates a custom event class by name.
 */
public final class l7D5 implements fIsSAi, k4b {
    pRswPTaA iG;

    J0fmqfwAO zac;

    private View xQu;

    @Override
    public final void zac(n2qJ listener,
                          r2te5Glt4 serverParameters,
                          WHl2mEhvsE additionalParameters) {
        // Parameters of any other type throw ClassCastException. A null serverParameters fails at
        // the field read below.
        SVG63 customEventServerParameters = (SVG63) serverParameters;
        CustomEventExtras customEventExtras = (CustomEventExtras) additionalParameters;

        // The object is cast outside the helper's try, so an instance of another type throws
        // ClassCastException instead of becoming null.
        this.zac = (J0fmqfwAO) zac(customEventServerParameters.iG);
        if (this.zac == null) {
            listener.onFailedToReceiveAd(this, com.google.zwo.se.INTERNAL_ERROR);
            return;
        }

        if (customEventExtras != null) {
            customEventExtras.getExtra(customEventServerParameters.zac);
        }

        new se(this, listener);
    }

    @Override
    public final void zac(IE5ua7w56s listener,
                          r2te5Glt4 serverParameters,
                          WHl2mEhvsE additionalParameters) {
        SVG63 customEventServerParameters = (SVG63) serverParameters;
        CustomEventExtras customEventExtras = (CustomEventExtras) additionalParameters;

        // Same flow as the first overload, but the object is cast to pRswPTaA and the holder also
        // gets this adapter as its reference.
        this.iG = (pRswPTaA) zac(customEventServerParameters.iG);
        if (this.iG == null) {
            listener.onFailedToReceiveAd(this, com.google.zwo.se.INTERNAL_ERROR);
            return;
        }

        if (customEventExtras != null) {
            customEventExtras.getExtra(customEventServerParameters.zac);
        }

        new lPQDHNgD69(this, this, listener);
    }

    /**
     * Creates an instance of the named class, or returns null if that fails.
     */
    private static Object zac(String className) {
        // Any Throwable is logged and turned into null, including a null or unknown name, no
        // usable no-arg constructor, or an error inside the constructor.
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            String message = String.valueOf(e.getMessage());
            // The 46 is the fixed text: 44 characters of prefix plus 2 for ". ", so the builder's
            // capacity exactly fits the message.
            zzb.zzcx(new StringBuilder(String.valueOf(className).length() + 46 + String.valueOf(message).length()).append("Could not instantiate custom event adapter: ").append(className).append(". ").append(message).toString());
            return null;
        }
    }

    @Override
    public final Class iG() {
        // Matches the SVG63 cast in both zac overloads.
        return SVG63.class;
    }

    @Override
    public final Class zac() {
        // Matches the CustomEventExtras cast in both zac overloads.
        return CustomEventExtras.class;
    }

    @Override
    public final View xQu() {
        return this.xQu;
    }
}
