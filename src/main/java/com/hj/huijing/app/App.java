/*
 * Initializes the app's SDKs and shared services once per process when the Application is created.
 * The DJX and TTAd SDKs are set up only when SdkConfig2.pangleAppId is non-empty, and DJXSdk.start
 * runs only inside the TTAdSdk.start success callback, so it follows a successful ad SDK start.
 * The HJAdsSdk singleton is configured and then started with the channel id. An OkHttpClient is
 * stored in HttpClientHolder, and CoreInitializer and ContextHolder receive the application
 * context last.
 */
package com.hj.huijing.app;

import http.HttpClientHolder;

import app.sdk.SdkConfig2;

import core.CoreInitializer;

import app.sdk.ContextHolder;

import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velmetra.openads.HJAdsSdk;
import com.windmill.sdk.WindMillAd;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!TextUtils.isEmpty(SdkConfig2.pangleAppId)) {
            DJXSdkConfig djxConfig = new DJXSdkConfig.Builder().build();
            DJXSdk.init(this, SdkConfig2.settingsFileName, djxConfig); //SDK 初始化
            TTAdSdk.init(this, new TTAdConfig.Builder().appId(SdkConfig2.pangleAppId).build()); //SDK 初始化
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    DJXSdk.start(new DJXSdk.StartListener() {
                        @Override
                        public void onStartComplete(boolean result, String msg, DJXError error) {
                        }
                    });
                }

                @Override
                public void fail(int code, String msg) {
                }
            });
        }

        // The adult, personalization and debug flags and the init listener are set on the shared
        // instance before startWithAppId is called.
        HJAdsSdk hjAds = HJAdsSdk.sharedAds();
        hjAds.setAdult(true);
        hjAds.setPersonalizedAdvertisingOn(true);
        hjAds.setDebugEnable(true);

        hjAds.setWindMillAdInitListener(new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {
            }
        });

        hjAds.startWithAppId(this, SdkConfig2.channelId);
        // Connect and read timeouts are each 3000 ms, so a slow server fails a request after three
        // seconds instead of blocking longer.
        HttpClientHolder.setClient(new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .build());

        CoreInitializer.init(this);
        ContextHolder.init(this);
    }
}
