/*
 * Downloads a URL into the app's cache directory on an IntentService worker and reports progress,
 * completion and errors to this class's static listener. start builds the intent. onHandleIntent
 * validates the URL and file name extras and then calls download, whose FileDownloader callbacks
 * report back. A paused task is reset and started again. A cache cleanup runs once per process
 * under this class's own cacheCleared flag, separate from the flag in DownFileService.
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

/**
 * Same flow as DownFileService but with its own listener type and static state; the explicit class
 * in start keeps its intents apart even though the action string is shared.
 */
public class DownFileServiceDY extends IntentService {

    /**
     * Refers only to the task from the most recent download call. Each new intent replaces it.
     */
    public BaseDownloadTask downloadTask;

    /**
     * One static receiver for every download of this class. It must be assigned before start,
     * because every callback skips a null listener.
     */
    public static DownloadListenerDY listener;
    /**
     * Static guard that stops FileCleaner.delete from running on later intents in the same
     * process.
     */
    public static boolean cacheCleared;

    public interface DownloadListenerDY {
        void onProgress(String url, int curProgress);
        void onCompleted(BaseDownloadTask task);
        void onError(String url, Throwable e);
    }


    /**
     * Extras "package_name" (URL) and "download_name" (file name) must match the keys read in
     * onHandleIntent.
     */
    public static void start(Context context, String url, String fileName) {
        Intent intent = new Intent(context, DownFileServiceDY.class);
        intent.setAction("com.xianwan.action.DOWNLOAD");
        intent.putExtra("package_name", url);
        intent.putExtra("download_name", fileName);
        context.startService(intent);
    }

    public String cacheDir;

    public DownFileServiceDY() {
        super("DownLoadService");
    }


    public final void download(final String url, final String fileName) {

        // The cache path is resolved on each call and created when absent. setPath is given true,
        // so the path is a directory and the library picks the file name inside it.
        cacheDir = CacheDirs.getDir(getApplicationContext());
        final File desDir = new File(cacheDir);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }

        // The url is the tag, so progress and error callbacks report it first.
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
                // If there is no listener, the error is dropped apart from the "error: " log.
                // Otherwise the listener is told the tag (the request URL) and the throwable.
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
                     // reuse clears the finished state, which is what allows start to run the same
                     // task a second time.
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
                    // Uses double arithmetic so large byte counts do not overflow. For example,
                    // 512 of 2,048 bytes gives 25. When totalBytes is 0 or negative, 0 is sent.
                    listener.onProgress(task.getTag().toString(), totalBytes > 0 ? (int)((soFarBytes*100.0) / totalBytes) : 0);
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                Log.d("DownFileService","warn: "+task.getUrl());
            }
        });
        // Queues the transfer without blocking. onHandleIntent returns while the download
        // continues and reports through the callbacks above.
        downloadTask.start();
    }




    @Override
    public void onHandleIntent(Intent intent) {
        // Returns early on a null intent, which IntentService may deliver.
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if ("com.xianwan.action.DOWNLOAD".equals(action)) {
            final String url = intent.getStringExtra("package_name");
            final String fileName = intent.getStringExtra("download_name");


            // An empty URL or file name shows a short error toast instead of downloading.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)) {
                download(url,fileName);
            } else {
                ToastUtils.showShort("下载地址出错");
            }

            // Runs whether or not a download was queued. The flag is set first, so even a failing
            // delete is attempted only once.
            if (!cacheCleared) {
                cacheCleared = true;
                FileCleaner.delete(getApplicationContext());
            }
        }
    }




}
