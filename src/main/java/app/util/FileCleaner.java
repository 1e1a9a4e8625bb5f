package app.util;

import android.content.Context;

import app.sdk.CacheDirs;

import java.io.File;

/**
 * 说明：清理下载目录中以前运行留下的文件
 */
public abstract class FileCleaner {
    /** Files older than this are left from earlier runs; a download of this process is newer. */
    public static final long MAX_AGE_MILLIS = 24 * 60 * 60 * 1000L;

    public static void delete(Context context) {
        File[] files = new File(CacheDirs.getDir(context)).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
