// Stand-in for the Audience Network video renderer event subscriber.
package com.facebook.ads.internal.view.g.zwo;

public abstract class pRswPTaA {
	public abstract void zac(com.facebook.ads.internal.VCk.pRswPTaA event);
}
