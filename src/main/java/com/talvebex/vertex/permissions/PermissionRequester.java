/*
 * Filters a list of permissions down to those not yet granted and asks the system for them with
 * request code 0. When nothing remains to ask for, it calls the callback with 0 at once. The
 * activity must forward its onRequestPermissionsResult to this class. Then the callback fires when
 * nothing was denied; otherwise a dialog lists the denied permissions. That dialog offers to open
 * the app's settings through OpenSettingsListener or to cancel through DialogCancelListener.
 */
package com.talvebex.vertex.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;

public final class PermissionRequester {

    /**
     * Package-private so OpenSettingsListener can reach the activity for its package name and to
     * start the settings screen.
     */
    Activity activity;

    private PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Request permissions; examine which ones were accepted in onRequestPermissionsResult
     *
     * @param permissions array of permissions, e.g. Manifest.permission.CAMERA
     */
    public final void requestPermissions(String[] permissions) {
        String[] permissionsToRequest = null;
        Context context = activity;
        // Below API level M the list stays null, so the callback fires immediately with 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> list = new ArrayList<>();
            for (String permission : permissions) {
                int permissionResult = context.checkSelfPermission(permission);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                permissionsToRequest = list.toArray(new String[list.size()]);
            }
        }
        if ((permissionsToRequest == null) || (permissionsToRequest.length <= 0)) {
            callback.onPermissionResult(0);
        } else {
            Activity current = this.activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 0 is used here; the activity must pass the result to
                // onRequestPermissionsResult for the callback or dialog to follow.
                current.requestPermissions(permissionsToRequest, 0);
            }
        }
    }

    public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result;
        ArrayList<String> notAccepted = new ArrayList<String>();
        // Only entries marked DENIED are collected, so an empty grantResults array counts as all
        // granted and triggers the callback.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                notAccepted.add(permissions[i]);
            }
        }
        if (notAccepted.size() == 0) {
            // The callback receives the request code passed in, which is 0 for requests made by
            // requestPermissions.
            callback.onPermissionResult(requestCode);
            result = true;
        } else {
        	this.showRationale((notAccepted));
            // false tells the caller the rationale dialog is showing instead of the callback
            // having run.
            result = false;
        }
        return result;
    }

    private void showRationale(ArrayList<String> deniedPermissions) {
        Resources resources = activity.getBaseContext().getResources();
        String pack = activity.getBaseContext().getPackageName();

        // These strings are looked up by resource name at runtime, so need_permission,
        // allow_permission and cancel must exist as string resources in the app package.
        String needPermissionText = resources.getString(resources.getIdentifier("need_permission", "string", pack));
        String allowPermissionText = resources.getString(resources.getIdentifier("allow_permission", "string", pack));
        String cancelText = resources.getString(resources.getIdentifier("cancel", "string", pack));

        StringBuilder permissionsListBuilder = new StringBuilder();
        // Names are joined with newlines and no trailing newline: two denied permissions A and B
        // give "A\nB".
        for (int i = 0; i < deniedPermissions.size(); i++) {
            permissionsListBuilder.append(deniedPermissions.get(i));
            if (i != deniedPermissions.size() - 1) permissionsListBuilder.append("\n");
        }
        String title = needPermissionText;
        String msg = permissionsListBuilder.toString();

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.activity);
        alertBuilder.setTitle(title).setMessage(msg);
        alertBuilder.setPositiveButton(allowPermissionText, new OpenSettingsListener(this));
        alertBuilder.setNegativeButton(cancelText, new DialogCancelListener(this));
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
    }
}
