// Stand-in for the Audience Network ad request: what the ad loader and the ad cache read from it.
package com.facebook.ads.internal.tQYa;

import java.util.Map;

public abstract class lPQDHNgD69 {
	/** The template; null for native ads. */
	public com.facebook.ads.internal.mqj.o4lQ0f xQu;

	/** The placement id. */
	public abstract String zac();

	public abstract com.facebook.ads.internal.mqj.pRswPTaA iG();

	public abstract com.facebook.ads.internal.mqj.m2J xQu();

	/** The number of ads asked for. */
	public abstract int f();

	public abstract Content KVa();

	/** The request parameters. */
	public abstract Map EXW8();

	/** Ad content the request already holds, delivered without the network. */
	public interface Content {
		boolean zac();

		void zac(com.facebook.ads.internal.YnlU.pRswPTaA environment) throws com.facebook.ads.internal.mqj.J0fmqfwAO;

		String iG();
	}
}
