/*
 * Enqueues DownloadManager downloads into the shared download folder. The static map downloadIds
 * links each URL to its download id and is shared with DownloadProgressObserver; filePathMap links
 * a caller key to the target path. A URL whose earlier download is pending, running or paused is
 * refused with a toast. If the target file exists and is complete, nothing is enqueued. If it
 * exists but is incomplete, a dialog offers a re-download or the system downloads list. Only one
 * progress observer is registered at a time, and any exception in downloadFile falls back to
 * opening the URL in a browser.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 说明：下载帮助类
 */

public abstract class DownloadUtils {

    /**
     * Raw map from provideKey to the chosen local path; it is filled before the download finishes,
     * so the file may still be partial.
     */
    public static HashMap filePathMap = new HashMap();
    /**
     * Raw map from URL to download id stored as Integer; an entry leaves only on success, so it
     * may point to a failed or no-longer-queryable download.
     */
    public static HashMap downloadIds = new HashMap();
    /**
     * The single registered observer, replaced on every registerProgressObserver call.
     */
    public static DownloadProgressObserver progressObserver;

    /**
     * 说明：查询下载状态STATUS_PENDING：1 将要下载, STATUS_RUNNING：2 正在下载,
     * STATUS_PAUSED：4 暂停了,STATUS_SUCCESSFUL:8 下载完成,STATUS_FAILED：16
     * 下载失败，查询不到时返回-1
     */
    public static int queryDownloadStatus(Context context, int downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor downloadCursor = null;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadCursor = downloadManager.query(query);
            if (downloadCursor != null && downloadCursor.moveToFirst()) {
                return downloadCursor.getInt(downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));//通过查询下载管理器，获取当前下载状态
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (downloadCursor != null) {
                try {
                    downloadCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // -1 covers both a missing row and a failed query.
        return -1;
    }

    /**
     * 说明：注册内容提供器监听器
     */
    public static void registerProgressObserver(Context context, Handler handler, int downloadId) {
        try {
            // Dropping the previous observer means progress is reported only for the latest
            // download; earlier ones keep running without updates.
            if (progressObserver != null) {
                context.getContentResolver().unregisterContentObserver(progressObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            progressObserver = new DownloadProgressObserver(context, handler);
            progressObserver.setDownloadId(downloadId);
            // With notifyForDescendants true, a change to any row under this URI triggers
            // onChange, which then filters by its own id.
            context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 说明：下载文件
     */
    public static void downloadFile(Activity activity, String url, String provideKey, Handler handler) {
        try {
            //判断是否存在下载记录 true：是
            if (downloadIds.containsKey(url)) {
                int stat = queryDownloadStatus(activity, (int) downloadIds.get(url));//查询下载状态
                // A status of -1, failed or successful falls through, and a new download is
                // started for the URL.
                if (stat == DownloadManager.STATUS_RUNNING || stat == DownloadManager.STATUS_PENDING || stat == DownloadManager.STATUS_PAUSED) {//任务未结束
                    ToastUtils.showShort("当前任务正在下载，请在通知栏查看");
                    return;
                }
            }

            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);// 获取下载管理器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0及以上重置VmPolicy
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));// 设置下载地址

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                request.setRequiresDeviceIdle(false);
                request.setRequiresCharging(false);
            }
            // 设置通知栏可见
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The timestamp name is used when the URL path gives no usable last segment.
            String defaultFileName = System.currentTimeMillis() + "";
            String fileName = defaultFileName;

            try {
                // Takes the still-encoded last path segment: path /a/b/app-1.apk gives
                // "app-1.apk", and /files/ gives "", which becomes the timestamp; a null path
                // throws here and is caught.
                String path = Uri.parse(url).getEncodedPath();
                fileName = path.substring(path.lastIndexOf("/") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rejects names that would resolve to the directory itself or its parent.
            if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = defaultFileName;
            }
            String filePath = StoragePathUtils.getDownloadPath(activity) + fileName;
            if (DownloadFileUtils.hasFile(activity, filePath)) {//文件存在
                boolean isFileComplete = DownloadFileUtils.isFileComplete(activity, filePath);//检验文件是否是完整的
                // The key is mapped to the existing path whether or not the file turns out to be
                // complete.
                if (!TextUtils.isEmpty(provideKey)) {
                    filePathMap.put(provideKey, filePath);
                }
                if (isFileComplete) {
                    // A complete file returns silently, with no download and no toast.
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("温馨提示");
                builder.setMessage("当前文件已经存在，是否重新下载？");
                builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog reuses the request and destination built above, so a
                        // re-download targets the same path.
                        request.setDestinationUri(Uri.fromFile(new File(filePath)));
                        request.allowScanningByMediaScanner();
                        long downloadId = downloadManager.enqueue(request);// 将下载请求放入队列，并返回下载Id
                        // The long id is narrowed to int to match the int id parameters used by
                        // the query and the observer.
                        downloadIds.put(url, (int) downloadId);

                        if (handler != null) {
                            registerProgressObserver(activity, handler, (int) downloadId);
                        }

                        ToastUtils.showShort("当前任务正在下载中，可在通知栏查看");
                    }
                });
                // This button opens the system downloads list, not the file itself.
                builder.setNegativeButton("打开该文件", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.show();
            } else {
                request.setDestinationUri(Uri.fromFile(new File(filePath)));
                request.allowScanningByMediaScanner();
                long downloadId = downloadManager.enqueue(request);// 将下载请求放入队列，并返回下载Id
                // Here the key is mapped only after enqueue returns, so an enqueue exception
                // leaves filePathMap unchanged.
                if (!TextUtils.isEmpty(provideKey)) {
                    filePathMap.put(provideKey, filePath);
                }
                downloadIds.put(url, (int) downloadId);

                if (handler != null) {
                    registerProgressObserver(activity, handler, (int) downloadId);
                }

                ToastUtils.showShort("当前任务正在下载中，可在通知栏查看");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures such as a non-HTTP URL rejected by DownloadManager.Request end up opening
            // the browser instead.
            DownloadFileUtils.openInBrowser(activity, url);
        }
    }
}
