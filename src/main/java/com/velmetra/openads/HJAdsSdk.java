/*
 * A singleton wrapper over the WindMill SDK. sharedAds creates one instance bound to
 * WindMillAd.sharedAds(), and the setters forward to that object. startWithAppId starts the SDK,
 * using the stored init listener when one was set, then turns on multi-process support and uploads
 * the app id through ConfigUploader. setWindMillAdInitListener therefore only has an effect when
 * it is called before startWithAppId. startAdPreviously passes a DTO and an activity to the ad
 * instance cache, and it logs failures instead of throwing them.
 */
package com.velmetra.openads;

import ads.bridge.LogMessageBuilder;
import ads.bridge.AdInstanceCache;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.openads.core.HJAdManger;
import com.velmetra.openads.domain.HJPrevDto;
import com.windmill.sdk.WindMillAd;

import config.ConfigUploader;

import util.AdLog;

import java.util.HashMap;

public class HJAdsSdk {

    private boolean debug;

    private WindMillAd ads;

    private WindMillAd.WindMillAdInitListener listener;

    /**
     * volatile so that the double-checked locking in sharedAds never publishes a partly built
     * instance to another thread.
     */
    private static volatile HJAdsSdk mInstance = null;

    public void startAdPreviously(Activity activity, HJPrevDto hjPrevDto){

        try {
            AdInstanceCache.getInstance().startPreviously(hjPrevDto, activity);
        } catch (Exception e) {
            // Any exception from the cache is turned into an error log, so callers never see it.
            AdLog.error(LogMessageBuilder.create("SDK previously error: ").append(e.getMessage()).toString());
        }
    }

    /**
     * 在开始时调用，切记在任何广告接口调用之前调用。
     * @param applicationContext Android Application
     * @param appId 应用id
     */
    public void startWithAppId(Application applicationContext, String appId) {
        if (!TextUtils.isEmpty(appId)){
            if (listener == null) {
                ads.startWithAppId(applicationContext, appId);
            } else {
                ads.startWithAppId(applicationContext, appId, listener);
            }
            ads.setSupportMultiProcess(true);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("appId", appId);
            try {
                // Upload failures are only logged, so a bad upload does not undo or block the SDK
                // start above it.
                ConfigUploader.upload(HJStorage.getInstance(), extras);
            } catch (Exception e) {
                AdLog.error(LogMessageBuilder.create("SDK config error: ").append(e.getMessage()).toString());
            }
        }else {
            // With an empty appId the SDK is not started at all. The message is logged only when
            // HJAdManger's debug flag is on, which setDebugEnable sets.
            if (HJAdManger.getInstance().debug)
                Log.d("HJ-log", "[S] " + "SDK初始化失败：请检查应用id是否为空");
        }



    }

    private HJAdsSdk(){}

    public static HJAdsSdk sharedAds() {
        if (mInstance == null) {
            synchronized (HJAdsSdk.class) {
                if (mInstance == null) {
                    HJAdsSdk sdk = new HJAdsSdk();
                    // ads is assigned before the instance is published, so no caller ever gets an
                    // instance whose ads field is null.
                    sdk.ads = WindMillAd.sharedAds();
                    mInstance = sdk;
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开或关闭调试日志。
     * @param debugEnable 是否开启调试日志
     */
    public void setDebugEnable(boolean debugEnable) {
        this.debug = debugEnable;
        // Copies the flag into HJAdManger, where startWithAppId reads it to decide whether to log.
        HJAdManger.getInstance().debug = this.debug;
        ads.setDebugEnable(debugEnable);
    }

    /**
     * 设置是否开启个性化广告
     *
     */
    public void setPersonalizedAdvertisingOn(boolean isOn) {
        ads.setPersonalizedAdvertisingOn(isOn);
    }

    public void setAdult(boolean isAdult) {
        ads.setAdult(isAdult);
    }

    public void setWindMillAdInitListener(WindMillAd.WindMillAdInitListener listener) {
        this.listener = listener;
    }
}
