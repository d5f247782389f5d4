/*
 * Click handler for the negative button of PermissionRequester's rationale dialog; it only cancels
 * the dialog, and onClick does not use the stored requester.
 */
package com.talvebex.vertex.permissions;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    final PermissionRequester requester;

    DialogCancelListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
