// Stand-in for the drama SDK: the drama page's ad events, empty unless the app overrides them.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdRequest(Map params) {
    }

    public void onDJXAdRequestSuccess(Map params) {
    }

    public void onDJXAdRequestFail(int code, String msg, Map params) {
    }

    public void onDJXAdFillFail(Map params) {
    }

    public void onDJXAdShow(Map params) {
    }

    public void onDJXAdClicked(Map params) {
    }

    public void onDJXAdPlayStart(Map params) {
    }

    public void onDJXAdPlayPause(Map params) {
    }

    public void onDJXAdPlayContinue(Map params) {
    }

    public void onDJXAdPlayComplete(Map params) {
    }

    public void onSkippedVideo(Map params) {
    }

    public void onRewardVerify(Map params) {
    }
}
