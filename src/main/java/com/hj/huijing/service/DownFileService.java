/*
 * Downloads a single URL into the app's cache directory from an IntentService worker and passes
 * progress, completion and errors to one static listener that every instance shares. Callers go
 * through start, which packs the URL and file name into an intent. onHandleIntent checks the two
 * extras and calls download, which builds and starts a FileDownloader task whose callbacks report
 * back through listener. A paused task is reused and started again. The first download intent
 * handled in the process also runs a cache cleanup once, guarded by the static cacheCleared flag.
 */
package com.hj.huijing.service;

import app.util.FileCleaner;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.CacheDirs;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class DownFileService extends IntentService {

    /**
     * Holds the task from the latest download call. Each handled intent overwrites it, so only the
     * newest download can be reached here.
     */
    public BaseDownloadTask downloadTask;

    /**
     * Static, so a single receiver gets callbacks from every download. Set it before calling
     * start: each callback checks for null and drops the event when no listener is set.
     */
    public static DownloadListener2 listener;
    /**
     * Static, so the cleanup in onHandleIntent runs at most once per process, not once per intent.
     */
    public static boolean cacheCleared;

    public interface DownloadListener2 {
        void onProgress(String url, int curProgress);
        void onCompleted(BaseDownloadTask task);
        void onError(String url, Throwable e);
    }


    /**
     * The URL goes under the extra key "package_name" and the file name under "download_name".
     * onHandleIntent reads the same action and keys, so all three must change together.
     */
    public static void start(Context context, String url, String fileName) {
        Intent intent = new Intent(context, DownFileService.class);
        intent.setAction("com.xianwan.action.DOWNLOAD");
        intent.putExtra("package_name", url);
        intent.putExtra("download_name", fileName);
        context.startService(intent);
    }

    public String cacheDir;

    public DownFileService() {
        super("DownLoadService");
    }


    public final void download(final String url, final String fileName) {

        // The directory is looked up again on every call and created if it is missing. setPath
        // gets true as its second argument, so the path is treated as a directory and the library
        // names the file inside it.
        cacheDir = CacheDirs.getDir(getApplicationContext());
        final File desDir = new File(cacheDir);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        // The url is set as the tag, so the progress and error callbacks report it as their first
        // argument.
        downloadTask = FileDownloader.getImpl().create(url).setPath(cacheDir, true).setTag(url).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setAutoRetryTimes(2).setListener(new FileDownloadListener() {

            @Override
            public void completed(BaseDownloadTask task) {
                Log.d("DownFileService","completed: ");
                if (listener != null ) {
                    listener.onCompleted(task);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                Log.d("DownFileService","error: ");
                // With no listener set, the failure only produces the bare "error: " log line.
                // When reported, the listener gets the tag rather than task.getUrl().
                if (listener != null && task != null){
                    Log.d("DownFileService","paused: "+task.getUrl()+"\n Throwable->"+e);
                    listener.onError(task.getTag().toString(),e);
                }

            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.d("DownFileService","paused: ");

                 // restart the download when it gets paused
                 if (task!=null){
                     Log.d("DownFileService","paused: "+task.getUrl()+"\n soFarBytes->"+soFarBytes+"\n totalBytes"+totalBytes);
                     // A task that has already run cannot be started again until reuse resets it.
                     // Without reuse, the start call would not resume the download.
                     task.reuse();
                     task.start();
                }
            }

            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("DownFileService","pending: ");

                Log.d("DownFileService","paused: "+task.getUrl()+"\n soFarBytes->"+soFarBytes+"\n totalBytes"+totalBytes);
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("DownFileService","progress: ");
                if (listener != null && task != null) {
                    // Computes the percentage in double so that soFarBytes*100 cannot overflow int
                    // on large files. For example, 2,500 of 10,000 bytes gives 25. An unknown
                    // total (0 or less) reports 0 instead of dividing by zero.
                    listener.onProgress(task.getTag().toString(), totalBytes > 0 ? (int)((soFarBytes*100.0) / totalBytes) : 0);
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                Log.d("DownFileService","warn: "+task.getUrl());
            }
        });
        // start queues the download and returns, so onHandleIntent finishes before the transfer
        // does. All later reporting comes through the listener callbacks.
        downloadTask.start();
    }




    @Override
    public void onHandleIntent(Intent intent) {
        // IntentService can deliver a null intent, so the method bails out before reading the
        // action.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if ("com.xianwan.action.DOWNLOAD".equals(action)) {
            final String url = intent.getStringExtra("package_name");
            final String fileName = intent.getStringExtra("download_name");


            // Both extras must be non-empty. Otherwise the user sees a short toast and nothing is
            // downloaded.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
                download(url,fileName);
            } else {
                ToastUtils.showShort("下载地址出错");
            }

            // The cleanup runs after the download is queued, and it runs even when the extras were
            // rejected. The flag is set before delete, so a delete that fails is not tried again.
            if (!cacheCleared) {
                cacheCleared = true;
                FileCleaner.delete(getApplicationContext());
            }
        }
    }




}
