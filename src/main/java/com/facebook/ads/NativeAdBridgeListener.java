/*
 * Relays native ad events from the internal adapter to the owner's EXW8 listener: Htw() forwards
 * to XK(), zac() to zac(), and an error goes to se.zac and then to iG(). On load it passes the
 * owner's Htw into the adapter and stores the adapter's result on the owner.
 */
package com.facebook.ads;

import com.facebook.ads.internal.adapters.BtcMT;
import com.facebook.ads.internal.adapters.J0fmqfwAO;

final class NativeAdBridgeListener extends J0fmqfwAO {

  @Override
  public final void DD5()
  {
    if (owner.EXW8 instanceof KmCQ9cfYrC)
    {
      RjucKzj listener = owner.EXW8;
    }
  }

  @Override
  public final void EXW8()
  {
    RjucKzj listener = owner.EXW8;
  }

  @Override
  public final void Htw()
  {
    if (owner.EXW8 != null)
    {
      owner.EXW8.XK();
    }
  }

  @Override
  public final void XK()
  {
    if (owner.EXW8 instanceof hMI2CRN)
    {
      RjucKzj listener = owner.EXW8;
    }
  }

  @Override
  public final void iG()
  {
    if (owner.EXW8 != null)
    {
      RjucKzj listener = owner.EXW8;
    }
  }

  @Override
  public final void oJpE()
  {
    if (owner.EXW8 instanceof hMI2CRN)
    {
      RjucKzj listener = owner.EXW8;
    }
  }

  @Override
  public final void zac()
  {
    if (owner.EXW8 != null)
    {
      owner.EXW8.zac();
    }
  }

  @Override
  public final void zac(com.facebook.ads.internal.adapters.l7D5 adViewAdapter)
  {
    // The cast throws ClassCastException if the loader hands over any l7D5 that is not a BtcMT.
    final BtcMT adapter = (BtcMT) adViewAdapter;
    if (owner.Htw != null)
    {
      adapter.zac(owner.Htw);
    }
    // Read only after owner.Htw has been handed to the adapter, and stored before access$5000 runs
    // on the owner.
    owner.oJpE = adapter.zac();
    k5HMkU.access$5000(owner);
    if (owner.EXW8 != null)
    {
      RjucKzj listener = owner.EXW8;
    }
  }

  @Override
  public final void zac(com.facebook.ads.internal.mqj.lPQDHNgD69 error)
  {
    if (owner.EXW8 != null)
    {
      RjucKzj listener = owner.EXW8;
      se.zac(error);
      listener.iG();
    }
  }

  final k5HMkU owner;

  NativeAdBridgeListener(k5HMkU nativeadtapperimpl)
  {
    super();
    owner = nativeadtapperimpl;
  }
}
