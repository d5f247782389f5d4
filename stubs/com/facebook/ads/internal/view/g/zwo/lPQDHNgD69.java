// Stand-in for the Audience Network video event subscriber.
package com.facebook.ads.internal.view.g.zwo;

public abstract class lPQDHNgD69 {
	public abstract void zac(com.facebook.ads.internal.VCk.pRswPTaA event);
}
