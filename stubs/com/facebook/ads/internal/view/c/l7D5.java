// Stand-in for the Audience Network banner web view (only the type and its ad data are used).
package com.facebook.ads.internal.view.c;

import android.content.Context;
import android.view.View;

public abstract class l7D5 extends View {
	public l7D5(Context context) {
		super(context);
	}

	/** The ad data shown, for the debug overlay. */
	public abstract String xQu();
}
