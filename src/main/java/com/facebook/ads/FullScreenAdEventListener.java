/*
 * Relays full-screen ad events from the internal adapter to the listener held in the owner's Htw
 * field. Each callback skips the listener when Htw is null, while owner-side steps such as the
 * access$6600 and access$5800 calls run regardless. The view callback ignores its argument.
 */
package com.facebook.ads;

import android.view.View;

import com.facebook.ads.internal.adapters.J0fmqfwAO;

final class FullScreenAdEventListener extends J0fmqfwAO {

  @Override
  public final void KVa()
  {
    if (owner.Htw instanceof ExtendedAdListener)
    {
      czP3pF listener = owner.Htw;
    }
  }

  @Override
  public final void f()
  {
    // Runs before the null checks, so this owner step happens whether or not f or a listener is
    // set.
    WHl2mEhvsE.access$6600(owner);
    if (owner.f != null)
    {
      owner.f.EXW8();
      WHl2mEhvsE.access$4500(owner);
    }
    if (owner.Htw != null)
    {
      owner.Htw.xQu();
    }
  }

  @Override
  public final void iG()
  {
    if (owner.Htw != null)
    {
      czP3pF listener = owner.Htw;
    }
  }

  @Override
  public final void xQu()
  {
    if (owner.Htw != null)
    {
      czP3pF listener = owner.Htw;
    }
  }

  @Override
  public final void zac()
  {
    if (owner.Htw != null)
    {
      owner.Htw.zac();
    }
  }

  @Override
  public final void zac(View view) {}

  @Override
  public final void zac(com.facebook.ads.internal.adapters.l7D5 adViewAdapter)
  {
    WHl2mEhvsE.access$5800(owner);
    if (owner.Htw != null)
    {
      czP3pF listener = owner.Htw;
    }
  }

  @Override
  public final void zac(com.facebook.ads.internal.mqj.lPQDHNgD69 error)
  {
    if (owner.Htw != null)
    {
      czP3pF listener = owner.Htw;
      // The error goes to se.zac first; the listener's iG receives no argument.
      se.zac(error);
      listener.iG();
    }
  }

  final WHl2mEhvsE owner;

  FullScreenAdEventListener(WHl2mEhvsE interstitialadapterwrapper)
  {
    super();
    owner = interstitialadapterwrapper;
  }
}
