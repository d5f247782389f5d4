/*
 * Abstract base whose destroy calls iG on its delegate only when one is set, and whose static
 * create returns a new UKPSn6i2B5.
 */
package com.facebook.ads;

abstract public class AdViewBase {

  public final void destroy() {
    if (delegate != null) {
      delegate.iG();
    }
  }
  public static com.facebook.ads.internal.p.n2qJ create ()
  {
    return new UKPSn6i2B5();
  }

  final com.facebook.ads.internal.p.m2J getDelegate ()
  {
    return delegate;
  }

  private com.facebook.ads.internal.p.m2J delegate;
}
