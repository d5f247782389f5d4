package com.google.zwo.zwo.wFho;

import com.google.ads.mediation.rewarded.n2qJ;

/**
 * Holds the adapter and listener of a custom event request.
 */
final class se {
    private final l7D5 zac;
    private final n2qJ iG;

    /**
     * Built by the first l7D5.zac overload with that adapter and its n2qJ listener.
     */
    public se(l7D5 adapter, n2qJ listener) {
        this.zac = adapter;
        this.iG = listener;
    }
}
