/*
 * Wraps a WindMill interstitial ad. The constructor asks AdSdkManager to create and load it for
 * the request, and keeps the placement id, listener and activity. loadAd either starts a new load
 * or reports success at once when an ad is already loaded. Both show methods pass the ad, an
 * activity, options and the stored listener to AdSdkManager. Each public method first checks that
 * the ad object exists and otherwise does nothing or returns false.
 */
package com.velmetra.openads;

import ads.bridge.LogMessageBuilder;
import ads.bridge.AdSdkManager;
import ads.bridge.InterstitialListenerAdapter;

import android.app.Activity;
import android.util.Log;

import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.windmill.sdk.interstitial.WMInterstitialAd;

import util.AdLog;

import java.util.HashMap;

public class HJAdsSdkInterstitial {

    public Activity mActivity;
    private HJOnAdsSdkInterstitialListener listener;
    private String placementId;
    private WMInterstitialAd interstitialAd;


    /**
     * 加载压屏广告
     */
    public void loadAd() {
        if (checkInit()) {
            Log.d("HJ######TAG", LogMessageBuilder.create("___").append(android.os.Process.myPid()).append("___HJManager_Interstitial_loadInterstitial").toString());
            // An ad that is already loaded is not reloaded. The stored listener is told of success
            // straight away with the stored placement id, so that listener must be non-null.
            if (!interstitialAd.isReady()) {
                AdLog.debug("############### interstitialAd load ###############");
                interstitialAd.loadAd();
                return;
            }
            listener.onInterstitialAdLoadSuccess(placementId);
        }
    }


    public void setInterstitialAdListener(HJOnAdsSdkInterstitialListener listener) {
        if (interstitialAd == null) return;
        // Only the SDK-side listener is replaced, wrapped in an adapter. The listener field from
        // the constructor is still the one used by loadAd's immediate success call and by both
        // show methods.
        interstitialAd.setInterstitialAdListener(new InterstitialListenerAdapter(listener));
    }

    /**
     * 展示广告
     */
    public void show(Activity activity, HashMap<String, Object> options) {
        if (checkInit()) {
            // Remembers this activity so that a later show(options) call uses it.
            this.mActivity = activity;
            AdSdkManager.showInterstitial(interstitialAd,activity,options,listener);
        }
    }

    /**
     * 展示广告
     */
    public void show(HashMap<String, Object> options) {
        if (checkInit()) {
            // Shows on the activity from the constructor or from the latest show(activity,
            // options) call.
            AdSdkManager.showInterstitial(interstitialAd,mActivity,options,listener);
        }
    }



    public HJAdsSdkInterstitial(Activity activity, HJInterstitialAdRequest hjInterstitialAdRequest, HJOnAdsSdkInterstitialListener listener) {
        this.mActivity = activity;
        this.placementId = hjInterstitialAdRequest.getPlacementId();
        this.listener = listener;
        // The load starts during construction, so callbacks can reach the listener before loadAd
        // is ever called.
        interstitialAd = AdSdkManager.loadInterstitial(activity,hjInterstitialAdRequest,listener);
     }


    /**
     * 检查是否完成初始化
     */
    private boolean checkInit() {
        if (interstitialAd == null) {
            AdLog.warn("未初始化插屏广告对象");
            return false;
        }

        return true;
    }
    /**
     * 释放资源
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * @return true表示已经准备好，可以展示。false 表示没有准备好
     */
    public boolean isReady() {
        // Not ready, with a warning, when the constructor got no ad.
        return checkInit() && interstitialAd.isReady();
    }

}
