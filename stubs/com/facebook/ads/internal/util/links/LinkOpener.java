// Stand-in for the Audience Network link opener: no ad is ever shown here, so there is no link to open.
package com.facebook.ads.internal.util.links;

import android.content.Context;
import android.net.Uri;

public final class LinkOpener {
	public static void open(Context context, Uri uri, String token) {
	}
}
