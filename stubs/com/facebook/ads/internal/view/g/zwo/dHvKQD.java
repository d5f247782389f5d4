// Stand-in for the Audience Network media video event subscriber.
package com.facebook.ads.internal.view.g.zwo;

public abstract class dHvKQD {
	public abstract void zac(com.facebook.ads.internal.VCk.pRswPTaA event);
}
