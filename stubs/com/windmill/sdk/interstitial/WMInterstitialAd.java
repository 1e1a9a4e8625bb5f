// Stand-in for the WindMill ad SDK: an interstitial that loads and plays on the main looper.
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd extends WMAdBase<WMInterstitialAdRequest> {
    private WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        super(request);
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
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
        if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        if (listener != null) listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayStart(AdInfo info) {
        if (listener != null) listener.onInterstitialAdPlayStart(info);
    }

    @Override
    protected void onPlayEnd(AdInfo info) {
        if (listener != null) listener.onInterstitialAdPlayEnd(info);
    }

    @Override
    protected void onClosed(AdInfo info) {
        if (listener != null) listener.onInterstitialAdClosed(info);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        if (listener != null) listener.onInterstitialAdPlayError(error, placementId);
    }
}
