/*
 * Wraps a WindMill banner view. The constructor gets the view from AdSdkManager with the caller's
 * listener. loadAd turns an HJBannerAdRequest into a WMBannerAdRequest. showAd puts the view into
 * a container only once it is ready. The expected order is construct, loadAd, wait until isReady
 * returns true, showAd, then destroy when finished.
 */
package com.velmetra.openads;

import ads.bridge.LogMessageBuilder;
import ads.bridge.AdSdkManager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;

import util.AdLog;

public class HJAdsSdkBanner {

    public Activity mActivity;
    private WMBannerView bannerView;


    public void loadAd(HJBannerAdRequest hjBannerAdRequest) {
        // When the constructor got no view, checkInit logs a warning and the load is skipped.
        if (checkInit()) {
            Log.d("HJ######TAG", LogMessageBuilder.create("___").append(android.os.Process.myPid()).append("___HJManager_banner_loadBanner").toString());
            // Placement id, user id and options are copied field by field from the request into
            // the SDK's request type.
            bannerView.loadAd(new WMBannerAdRequest(
                    hjBannerAdRequest.getPlacementId(),
                    hjBannerAdRequest.getUserId(),
                    hjBannerAdRequest.getOptions()
            ));
        }
    }




    /**
     * 显示广告
     *
     * @param container 容器
     */
    public void showAd(ViewGroup container) {
        Log.d("HJ######TAG", LogMessageBuilder.create("___").append(android.os.Process.myPid()).append("___HJManager_banner_showBanner").toString());
        // Does nothing, with no callback, when the container is null, the view is missing or the
        // ad has not finished loading.
        if (container != null && bannerView != null && bannerView.isReady()) {
            // Clearing the container first leaves the banner as its only child.
            container.removeAllViews();
            container.addView(bannerView);
        }
    }

    public void showAd(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        Log.d("HJ######TAG", LogMessageBuilder.create("___").append(android.os.Process.myPid()).append("___HJManager_banner_showBanner").toString());
        if (container != null && bannerView != null && bannerView.isReady()) {
            container.removeAllViews();
            container.addView(bannerView, layoutParams);
        }
    }

    public HJAdsSdkBanner(Activity activity, HJOnAdsSdkBannerListener listener) {
        this.mActivity = activity;
        // The listener goes straight to AdSdkManager, and this class keeps no reference to it.
        bannerView = AdSdkManager.createBanner(mActivity,listener);
    }


    /**
     * 检查是否完成初始化
     */
    private boolean checkInit() {
        if (bannerView == null) {
            AdLog.warn("未初始化banner对象");
            return false;
        }
        return true;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public final int getHeight()
    {
        // Unlike loadAd, getHeight, getWidth and isReady have no null check, so they need the
        // constructor to have produced a view. Sizes are 0 until the view has been laid out.
        return bannerView.getHeight();
    }

    public final int getWidth()
    {
        return bannerView.getWidth();
    }

    /**
     * @return true表示已经准备好，可以展示。false 表示没有准备好
     */
    public boolean isReady() {
        return bannerView.isReady();
    }

}
