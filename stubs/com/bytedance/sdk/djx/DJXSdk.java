// Stand-in for the drama SDK (no registry serves it): init and start call back on the main thread;
// its factory makes the drama home widget.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;

public class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean result, String msg, DJXError error);
    }

    private static boolean initialised;
    private static boolean started;

    public static void init(Context context, String settingsFileName, DJXSdkConfig config) {
        initialised = true;
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = initialised;
            listener.onStartComplete(started, started ? "success" : "init first", started ? null : new DJXError());
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static DJXWidgetFactory factory() {
        return new DJXWidgetFactory();
    }
}
