// Stand-in for the Audience Network ad view builder that AdViewBase.create() returns.
package com.facebook.ads;

final class UKPSn6i2B5 implements com.facebook.ads.internal.p.n2qJ {
}
