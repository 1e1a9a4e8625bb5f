package app.sdk;

import android.content.Context;

import java.io.File;

public final class CacheDirs {

    /** The folder downloads are saved in: the app's external cache, or its cache when there is none. */
    public static String getDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
