/*
 * RelativeLayout subclass whose only constructor is protected and passes a null context.
 */
package com.facebook.ads;

import android.widget.RelativeLayout;

public final class PlaceholderRelativeLayout extends RelativeLayout {

    protected PlaceholderRelativeLayout() {
        super(null);
    }
}
