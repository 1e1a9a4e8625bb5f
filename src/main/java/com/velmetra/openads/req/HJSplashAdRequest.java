/*
 * Adds three settable display values to the placement, user and options fixed at construction.
 * disableAutoHideAd starts false and the title and description start null, and each keeps that
 * value until its setter is called. Here they are only stored and read back.
 */
package com.velmetra.openads.req;

import java.util.Map;

public class HJSplashAdRequest extends HJAdRequest {
    private boolean disableAutoHideAd;
    private String appTitle;
    private String appDesc;

    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }
}
