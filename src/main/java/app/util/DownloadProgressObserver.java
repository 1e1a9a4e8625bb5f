/*
 * Watches the download provider and, on each change, reads one DownloadManager row by id. It then
 * posts the row's status, percent progress and source URI to the Handler as message what=1. The
 * public fields keep the last values read. setDownloadId must be called before registration, or
 * the query filters on id 0. When a download succeeds, its URI entry is removed from
 * DownloadUtils.downloadIds, so a later downloadFile call for that URL no longer checks the old
 * id.
 */
package app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

/**
 * 说明：下载进度监听
 */

public class DownloadProgressObserver extends ContentObserver {

    public DownloadManager downloadManager;
    public Handler handler;
    public int downloadId;
    public int bytesSoFar;
    public int totalSize;
    public String uri;
    public int status;
    public Context context;

    public DownloadProgressObserver(Context context, Handler handler) {
        // Handing the handler to the superclass makes onChange run on that handler's thread.
        super(handler);
        this.handler = handler;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    int progress = 0;
                    if (totalSize > 0) {
                        // Float math avoids integer division to 0: 512 of 2048 bytes gives 0.25 *
                        // 100 = 25. While the total size is unknown it is -1, so progress stays 0.
                        progress = (int) (bytesSoFar * 1f / totalSize * 100);
                    }
                    msg.arg1 = status;
                    msg.arg2 = progress;
                    msg.obj = uri;
                    handler.sendMessage(msg);
                }

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    if (DownloadUtils.downloadIds.containsKey(uri)) {//下载完成后删除之前添加的URL<->下载Id映射
                        DownloadUtils.downloadIds.remove(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }
}
