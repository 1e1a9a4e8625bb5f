package util;

import android.util.Log;

import com.velmetra.openads.core.HJAdManger;

/**
 * The SDK's log: prints only while HJAdManger's debug flag is on. Each level has a short and a
 * long name.
 */
public final class AdLog {
    public static final String TAG = "HJ-log";

    private static boolean enabled() {
        return HJAdManger.getInstance().debug;
    }

    public static void d(String msg) {
        if (enabled()) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (enabled()) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (enabled()) Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (enabled()) Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void error(String msg) {
        e(msg);
    }
}
