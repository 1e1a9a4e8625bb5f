package core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;

public final class CoreInitializer {

    /** Sets up the libraries that need the application. */
    public static void init(Application app) {
        Utils.init(app);
        FileDownloader.setup(app);
    }
}
