// Stand-in for the Audience Network link opener: opens the link in the device's browser.
package com.facebook.ads.internal.util.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
	public static void open(Context context, Uri uri, String token) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
