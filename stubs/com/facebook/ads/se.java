// Stand-in for the Audience Network public ad error: turns an internal error into the public one.
package com.facebook.ads;

import com.facebook.ads.internal.mqj.lPQDHNgD69;

final class se {
	/** The listeners get no error details, so there is nothing to build. */
	static void zac(lPQDHNgD69 error) {
	}
}
