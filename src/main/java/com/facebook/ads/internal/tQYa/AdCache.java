/*
 * Keeps process-wide concurrent maps of a cached string, a last fetch time and an optional
 * lifetime for each request, all keyed by the same string built from the request's fields.
 * markFetched records the time, and isFresh compares the elapsed time with a lifetime set by
 * setTtl or with a default for the type. putValue and getValue store and read the cached string
 * separately from freshness.
 */
package com.facebook.ads.internal.tQYa;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {
    private static Map values = new ConcurrentHashMap();
    private static Map timestamps = new ConcurrentHashMap();
    private static Map ttls = new ConcurrentHashMap();

    public static boolean isFresh(lPQDHNgD69 request) {
        String key = cacheKey(request);
        if (!timestamps.containsKey(key)) {
            return false;
        }
        long lastFetch = ((Long) timestamps.get(key)).longValue();
        com.facebook.ads.internal.mqj.pRswPTaA type = request.iG();
        long ttl;
        // A lifetime stored by setTtl for this key overrides the type default, even for types
        // whose default is negative.
        if (ttls.containsKey(key)) {
            ttl = ((Long) ttls.get(key)).longValue();
        } else {
            // default lifetime per placement type; a negative value is never fresh
            switch (type) {
                case BANNER:
                    ttl = 15000;
                    break;
                case INTERSTITIAL:
                case NATIVE:
                    ttl = -1000;
                    break;
                default:
                    ttl = -1000;
                    break;
            }
        }
        // The elapsed time must be strictly below the lifetime: a banner fetched 10000 ms ago with
        // no override is fresh (10000 < 15000), but at 15000 ms it is not.
        if (System.currentTimeMillis() - lastFetch < ttl) {
            return true;
        }
        return false;
    }

    public static void setTtl(long ttl, lPQDHNgD69 request) {
        ttls.put(cacheKey(request), Long.valueOf(ttl));
    }

    public static void markFetched(lPQDHNgD69 request) {
        timestamps.put(cacheKey(request), Long.valueOf(System.currentTimeMillis()));
    }

    public static String getValue(lPQDHNgD69 request) {
        return (String) values.get(cacheKey(request));
    }

    public static void putValue(String value, lPQDHNgD69 request) {
        values.put(cacheKey(request), value);
    }

    /**
     * Two requests share entries only when all six parts match.
     */
    private static String cacheKey(lPQDHNgD69 request) {
        Object[] objArr = new Object[6];
        objArr[0] = request.zac();
        objArr[1] = request.iG();
        objArr[2] = request.xQu;
        // A null xQu() gives 0 for both numeric parts, the same as real zeros.
        objArr[3] = Integer.valueOf(request.xQu() == null ? 0 : request.xQu().zac());
        objArr[4] = Integer.valueOf(request.xQu() != null ? request.xQu().iG() : 0);
        objArr[5] = Integer.valueOf(request.f());
        return String.format(Locale.US, "%s:%s:%s:%d:%d:%d", objArr);
    }
}
