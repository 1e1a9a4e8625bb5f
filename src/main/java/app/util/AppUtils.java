/*
 * Static helpers that check for files, installed packages and parseable APK archives, and that
 * start the system installer or another app's launch activity. The checks return false on null or
 * empty input rather than throwing. installApk gates on fileExists and chooses a content or file
 * URI depending on the API level.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 说明：App及安装包等工具类
 */

public abstract class AppUtils {

    /**
     * 说明：文件是否存在
     */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 说明：app是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so the catch
            // below is the ordinary "not installed" result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 说明：安装包文件是否存在，并有效
     */
    public static boolean isArchiveValid(Context context, String path) {
        File file;
        // The assignment inside the chain lets it short-circuit: an empty path never builds a
        // File, and the archive is parsed only for an existing regular file; a null package info
        // means it cannot be read as an APK.
        return !TextUtils.isEmpty(path) && (file = new File(path)) != null && file.exists()
                && file.isFile() && context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES) != null;
    }

    /**
     * 说明：安装app
     */
    public static void installApk(Context context, File file) {
        if (!fileExists(file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".tjh5.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 说明：启动app
     */
    public static void launchApp(Activity activity, String packageName) {
        try {
            if (activity == null || TextUtils.isEmpty(packageName)) {
                return;
            }
            Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            activity.startActivity(launchIntentForPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
