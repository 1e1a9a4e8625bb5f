// Stand-in for the WindMill ad SDK: a splash ad request; the stand-in shows no app title or
// description and always closes by itself, so it keeps none of those settings.
package com.windmill.sdk.splash;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdBaseRequest {
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
    }

    public void setAppTitle(String appTitle) {
    }

    public void setAppDesc(String appDesc) {
    }
}
