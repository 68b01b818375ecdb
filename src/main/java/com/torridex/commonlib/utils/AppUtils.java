/*
 * Asks the package manager about a package name with no flags. Only NameNotFoundException maps to
 * false; any other exception propagates.
 */
package com.torridex.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * True when the package manager knows the package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
