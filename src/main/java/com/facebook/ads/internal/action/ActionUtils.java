/*
 * Static helpers for checking an ad's install condition. checkInstallState reads an expected state
 * and a collection of package names from its argument, probes each name with isPackageInstalled,
 * and on a match asks the request queue to invalidate using a string from the same argument. toSet
 * turns a JSON array into a set.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.ads.internal.request.RequestQueue;
import com.facebook.ads.internal.util.logging.ErrorCodes;
import com.facebook.ads.internal.util.logging.ErrorLogger;
import com.facebook.ads.internal.zwo.J0fmqfwAO;
import com.facebook.ads.internal.zwo.SVG63;

import org.json.JSONArray;

import java.util.Collection;
import java.util.HashSet;

public final class ActionUtils {
    // Passes the token on when the install state of the listed packages matches the expected state
    public static boolean checkInstallState(Context context, SVG63 installable, RequestQueue requestQueue) {
        // A null or NONE state means there is nothing to check, so the result is false and the
        // queue is left alone.
        J0fmqfwAO installState = installable.zac();
        if (installState == null || installState == J0fmqfwAO.NONE) {
            return false;
        }
        Collection items = installable.iG();
        if (items == null || items.isEmpty()) {
            return false;
        }
        boolean installed = false;
        // One installed package is enough: the loop stops at the first hit.
        for (Object item : items) {
            if (isPackageInstalled(context, (String) item)) {
                installed = true;
                break;
            }
        }
        // For example, a state of INSTALLED with one package found gives true == true, a match;
        // any other non-NONE state matches only when none of the packages is found.
        boolean stateMatches = installed == (installState == J0fmqfwAO.INSTALLED);
        if (stateMatches) {
            String packageName = installable.xQu();
            // With an empty value the error is logged and nothing is invalidated, yet the method
            // still returns true below because the state matched.
            if (TextUtils.isEmpty(packageName)) {
                ErrorLogger.log(context, "api", ErrorCodes.INVALIDATION_ERROR, new Exception("Ad is invalidated without token."));
            } else {
                requestQueue.invalidate(packageName);
                return true;
            }
        }
        return stateMatches;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Only success matters here: the returned info is ignored, and any
                // NameNotFoundException or RuntimeException leaves the result false.
                context.getPackageManager().getPackageInfo(packageName, 1);
                installed = true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            }
        }
        return installed;
    }

    /**
     * Both a null and an empty array give null, not an empty set, so callers must null-check.
     * Duplicate entries collapse into one element.
     */
    public static Collection toSet(JSONArray array) {
        if (array == null) {
            return null;
        }
        int count = array.length();
        if (count == 0) {
            return null;
        }
        HashSet hashSet = new HashSet();
        for (int i = 0; i < count; i++) {
            hashSet.add(array.opt(i));
        }
        return hashSet;
    }
}
