/*
 * Click handler for the positive button of the rationale dialog. It opens the system
 * application-details settings screen for this app through the requester's activity.
 */
package com.talvebex.vertex.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final PermissionRequester requester;

    OpenSettingsListener(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from the activity's own package name points the settings screen at
        // this app.
        Uri packageUri = Uri.fromParts("package", this.requester.activity.getPackageName(), null);
        intent.setData(packageUri);
        // The activity receives the outcome in its onActivityResult with request code 123.
        this.requester.activity.startActivityForResult(intent, 123);
    }

}
