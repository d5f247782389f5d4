package com.google.zwo.zwo.wFho;

import com.google.ads.mediation.rewarded.IE5ua7w56s;

/**
 * Holds the adapters and listener of a custom event request.
 */
final class lPQDHNgD69 {

    private final l7D5 iG;
    private final IE5ua7w56s xQu;
    final l7D5 zac;

    /**
     * l7D5 passes the same instance for both adapter arguments.
     */
    public lPQDHNgD69(l7D5 adapter,
                      l7D5 adapterReference,
                      IE5ua7w56s listener) {
        this.zac = adapter;
        this.iG = adapterReference;
        this.xQu = listener;
    }
}
