/*
 * Writes debug and error logs under one tag only while the ad manager singleton's debug flag is
 * set; the flag is read on every call, so a change takes effect immediately.
 */
package app.util;

import android.util.Log;

import com.velmetra.openads.core.HJAdManger;

/**
 * 说明：日志输出类，根据是否调试来决定是否打印日志
 */

public abstract class LogUtils {
    public static String TAG = "NW-log";

    public static boolean isDebug() {
        if (!HJAdManger.getInstance().debug) {
            return false;
        }
        return true;
    }

    public static void d(String content) {
        if (isDebug()) {
            Log.d(TAG, content);
        }
    }

    public static void e(String content) {
        if (isDebug()) {
            Log.e(TAG, content);
        }
    }
}
