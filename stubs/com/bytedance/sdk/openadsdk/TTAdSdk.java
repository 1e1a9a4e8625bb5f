// Stand-in for the Pangle ad SDK (no registry serves it): start calls back on the main thread,
// successfully once init has been given an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config != null && config.appId != null && !config.appId.isEmpty()) {
                callback.success();
            } else {
                callback.fail(4000, "app id is empty");
            }
        });
    }
}
