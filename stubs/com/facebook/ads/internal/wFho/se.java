// Stand-in for the Audience Network threshold listener base; nothing here measures, so zac is never called.
package com.facebook.ads.internal.wFho;

public abstract class se {
	public se(double threshold, double step, boolean once) {
	}

	protected abstract void zac(boolean value);
}
