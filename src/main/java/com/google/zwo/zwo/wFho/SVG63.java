package com.google.zwo.zwo.wFho;

import com.google.ads.mediation.rewarded.dHvKQD;
import com.google.ads.mediation.rewarded.r2te5Glt4;

/**
 * Server parameters of a custom event request.
 */
public final class SVG63 extends r2te5Glt4 {
    /**
     * The name of the custom event class that will be instantiated.
     */
    @dHvKQD(iG = true, zac = "class_name")
    public String iG;

    /**
     * Key used to look up the custom event's extra.
     */
    @dHvKQD(iG = true, zac = "label")
    public String zac;

    /**
     * Starts as null and, unlike the two fields above, is marked iG = false; l7D5 does not read
     * it.
     */
    @dHvKQD(iG = false, zac = "parameter")
    public String xQu = null;
}
