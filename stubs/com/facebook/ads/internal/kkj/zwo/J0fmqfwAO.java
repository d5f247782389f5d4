// Stand-in for the Audience Network HTTP response handler: a response or a failure.
package com.facebook.ads.internal.kkj.zwo;

public abstract class J0fmqfwAO {
	public abstract void zac(nOIyWAOvpR response);

	public abstract void zac(Exception error);
}
