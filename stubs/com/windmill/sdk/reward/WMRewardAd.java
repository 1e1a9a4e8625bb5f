// Stand-in for the WindMill ad SDK: a reward video that loads, plays and rewards on the main looper.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.Map;

public class WMRewardAd extends WMAdBase<WMRewardAdRequest> {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, HashMap<String, Object> options) {
        play(options);
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        if (listener != null) listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        if (listener != null) listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(AdInfo info) {
        if (listener != null) listener.onVideoAdPlayStart(info);
    }

    @Override
    protected void onRewarded(AdInfo info, Map<String, Object> options) {
        if (listener != null) listener.onVideoRewarded(info, new WMRewardInfo(true, options));
    }

    @Override
    protected void onPlayEnd(AdInfo info) {
        if (listener != null) listener.onVideoAdPlayEnd(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        if (listener != null) listener.onVideoAdClosed(info);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        if (listener != null) listener.onVideoAdPlayError(error, placementId);
    }
}
