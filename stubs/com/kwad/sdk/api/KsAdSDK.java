// Stand-in for the Kuaishou content SDK (no registry serves it): keeps the app id it was started
// with and hands out the load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start() {
        KsInitCallback callback = config == null ? null : config.startCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static String getAppId() {
        return config == null ? null : config.appId;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
