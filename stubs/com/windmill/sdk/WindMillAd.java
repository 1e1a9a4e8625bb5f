// Stand-in for the WindMill ad SDK (no registry serves it): one shared instance that starts once per
// app id and hands its ads' callbacks to the main thread, as the real SDK does.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindMillAd {

    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int errorCode, String errorMsg);
    }

    private static WindMillAd instance;

    // Started state; AdSdkManager.initWindMillSdk clears it by reflection to start a new app id.
    private boolean c;
    private String appId;
    private boolean debugEnable;
    private boolean adult;
    private boolean personalizedAdvertisingOn;

    public static synchronized WindMillAd sharedAds() {
        if (instance == null) {
            instance = new WindMillAd();
        }
        return instance;
    }

    /** Runs a callback on the main thread after the given delay of the main looper's clock. */
    public static void post(long delayMillis, Runnable callback) {
        new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
    }

    public void startWithAppId(Context context, String appId) {
        startWithAppId(context, appId, null);
    }

    public void startWithAppId(Context context, String appId, WindMillAdInitListener listener) {
        if (c) {
            return;
        }
        c = true;
        this.appId = appId;
        if (listener != null) {
            post(0, listener::onInitSuccess);
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setSupportMultiProcess(boolean support) {
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }
}
