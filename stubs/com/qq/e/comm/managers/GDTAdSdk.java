// Stand-in for the GDT ad SDK (no registry serves it): keeps the app id; start calls back on the
// main thread.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onStartSuccess);
    }

    public static String getAppId() {
        return appId;
    }
}
