/*
 * Passes activity results to the billing adapter's purchase helper first, and forwards to the
 * entry's parent handler only the results the helper does not handle.
 */
package com.talvebex.vertex.sorting.billing.googleplay;

import android.content.Intent;

import com.talvebex.vertex.entry.ActivityResultCallback;

final class ActivityResultHandler implements ActivityResultCallback {

    final GooglePlayBilling owner;

    ActivityResultHandler(final GooglePlayBilling googlePlayBilling) {
        super();
        this.owner = googlePlayBilling;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // While the helper is null, results are dropped here and the parent never sees them.
        if (owner.activityHelper != null) {
            if (!owner.activityHelper.handleActivityResult(requestCode, resultCode, data)) {
                owner.entry.onParentActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
