// Stand-in for the WindMill ad SDK: a splash ad request.
package com.windmill.sdk.splash;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdBaseRequest {
    private boolean disableAutoHideAd;
    private String appTitle;
    private String appDesc;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
