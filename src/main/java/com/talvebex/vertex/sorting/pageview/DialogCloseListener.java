/*
 * Releases the given WebDialog when its close control is clicked, which dismisses it and posts
 * message 3 to the entry's handler.
 */
package com.talvebex.vertex.sorting.pageview;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final ControlledPageView parent;
    final WebDialog dialog;

    DialogCloseListener(ControlledPageView pageView, WebDialog wm) {
        super();
        parent = pageView;
        dialog = wm;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.release();
    }
}
