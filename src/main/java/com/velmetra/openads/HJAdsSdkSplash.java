/*
 * Wraps a WindMill splash ad created by AdSdkManager.createSplash with the caller's listener. It
 * can load and show in one call through AdSdkManager, or load with loadAdOnly and show later with
 * showAd. Every method except destroy checks that the ad exists first.
 */
package com.velmetra.openads;

import ads.bridge.AdSdkManager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.windmill.sdk.splash.WMSplashAd;

import util.AdLog;
import util.PermissionChecker;

public class HJAdsSdkSplash {

    private WMSplashAd mWindSplashAD;
    /**
     * Always the constructor's activity. Both loadAndShow overloads pass it, not the container's
     * activity.
     */
    public Activity mActivity;
    private HJOnAdsSdkSplashListener hjOnAdsSdkSplashListener;

    public void loadAndShow(final Activity container) {
        if (!checkInit()) return;
        // The activity's decor view is used as the container.
        AdSdkManager.loadAndShowSplash(mActivity, mWindSplashAD, (ViewGroup) container.getWindow().getDecorView(), hjOnAdsSdkSplashListener);
    }

    public void loadAndShow(final ViewGroup container) {
        if (!checkInit()) return;
        AdSdkManager.loadAndShowSplash(mActivity, mWindSplashAD, container, hjOnAdsSdkSplashListener);
    }


    public void loadAdOnly() {
        if (!checkInit()) return;
        Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Splash_loadSplash");
        mWindSplashAD.loadAdOnly();
    }

    public void showAd(ViewGroup container) {
        if (!checkInit()) return;
        Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Splash_showSplash");
        // When checkSplashPermission returns true, the listener gets a load failure with code
        // "9902" and an empty placement, and the ad is not shown.
        if (PermissionChecker.checkSplashPermission(mActivity, container)) {
            hjOnAdsSdkSplashListener.onSplashAdFailToLoad(HJAdError.parseErr("9902", ""), "");
            return;
        }
        mWindSplashAD.showAd(container);
    }

    public HJAdsSdkSplash(Activity activity, HJSplashAdRequest hjSplashAdRequest, HJOnAdsSdkSplashListener splashAdListener) {
        this.mActivity = activity;
        this.hjOnAdsSdkSplashListener = splashAdListener;
        // If createSplash returns null, every later call except destroy stops at checkInit.
        this.mWindSplashAD = AdSdkManager.createSplash(activity, hjSplashAdRequest, splashAdListener);
    }

    private boolean checkInit() {
        if (mWindSplashAD == null) {
            AdLog.w("未初始化开屏广告对象");
            return false;
        }
        return true;
    }

    public void destroy() {
        if (mWindSplashAD != null) {
            mWindSplashAD.destroy();
        }
    }

    /**
     * checkInit runs first, so a missing ad returns false instead of throwing.
     */
    public boolean isReady() {
        return checkInit() && mWindSplashAD.isReady();
    }
}
