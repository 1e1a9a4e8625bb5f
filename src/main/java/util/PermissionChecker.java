package util;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Says whether an ad must not be shown: true when there is nothing usable to show it in.
 */
public final class PermissionChecker {

    /** True when the activity is missing, finishing or destroyed; type names the ad kind. */
    public static boolean checkPermission(Activity activity, int type) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** As checkPermission, and also true when the splash container is missing. */
    public static boolean checkSplashPermission(Activity activity, ViewGroup container) {
        return checkPermission(activity, 1) || container == null;
    }
}
