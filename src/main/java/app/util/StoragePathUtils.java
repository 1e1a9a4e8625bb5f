/*
 * Resolves and caches a download directory path ending in a slash. It prefers the Download folder
 * on mounted external storage and otherwise falls back to the app's internal files directory. The
 * path is computed once per process, but the directory is created again on any call that finds it
 * missing.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 说明：存储路径获取类
 */

public abstract class StoragePathUtils {

    public static String downloadPath = "";

    /**
     * 说明：获取存储路径
     */
    public static String getDownloadPath(Context context) {
        if (TextUtils.isEmpty(downloadPath)) {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                downloadPath = Environment.getExternalStorageDirectory().getPath() + "/Download/";
            } else {
                Log.e("PathUtils", "外部存储不可用");
                // The trailing slash matters because callers append a file name directly.
                downloadPath = context.getFilesDir().getAbsolutePath() + "/";
            }
        }
        Log.i("json", "download_file_path = " + downloadPath);
        createDirIfMissing(downloadPath);//创建目录，目录不存在的时候
        return downloadPath;
    }

    public static void createDirIfMissing(String dirPath) {//创建目录
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
