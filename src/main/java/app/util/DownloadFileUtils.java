/*
 * Checks downloaded files, whether a path exists and whether it holds a complete archive, both
 * through AppUtils, and opens a url in the browser with an ACTION_VIEW intent.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 说明：下载文件检查
 */
public abstract class DownloadFileUtils {

    public static boolean hasFile(Context context, String path) {
        return AppUtils.fileExists(new File(path));
    }

    /** 说明：文件是否为完整的安装包 */
    public static boolean isFileComplete(Context context, String path) {
        return AppUtils.isArchiveValid(context, path);
    }

    public static void openInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
