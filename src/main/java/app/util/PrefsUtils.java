/*
 * Reads typed values from one private SharedPreferences file through ContextHolder's context.
 * Absent keys give an empty string, false, or the caller's default. ContextHolder must hold a
 * context before the first call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.ContextHolder;

public abstract class PrefsUtils {

    public static SharedPreferences getPrefs() {
        return ContextHolder.getInstance().getContext().getSharedPreferences("hj_tcsp", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPrefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }
}
