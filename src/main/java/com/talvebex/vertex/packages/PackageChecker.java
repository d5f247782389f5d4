/*
 * Reports whether the named package is installed by asking PackageManager for its ApplicationInfo;
 * NameNotFoundException means it is absent and yields false.
 */
package com.talvebex.vertex.packages;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageChecker {

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean contains = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 requests no extra metadata, because only whether the call succeeds matters.
            pm.getApplicationInfo(packageName,0);
            contains = true;
        } catch (PackageManager.NameNotFoundException e) {
            /* no-op */
        }
        return contains;
    }

}
