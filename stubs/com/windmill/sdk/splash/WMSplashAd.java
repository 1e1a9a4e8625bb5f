// Stand-in for the WindMill ad SDK: a splash ad that shows a plain view in its container and
// closes it a few seconds later.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdBase;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd extends WMAdBase<WMSplashAdRequest> {
    private final Activity activity;
    private final WMSplashAdListener listener;
    private ViewGroup container;
    private View adView;
    private boolean showOnLoad;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        super(request);
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAdOnly() {
        loadAd();
    }

    public void loadAdAndShow(ViewGroup container) {
        showOnLoad = true;
        this.container = container;
        loadAd();
    }

    public void showAd(ViewGroup container) {
        this.container = container;
        play(null);
    }

    @Override
    protected void onLoadSuccess(String placementId) {
        listener.onSplashAdSuccessLoad(placementId);
        if (showOnLoad) {
            play(null);
        }
    }

    @Override
    protected void onLoadError(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }

    @Override
    protected void onPlayStart(AdInfo info) {
        adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(255, 152, 0));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(info);
    }

    @Override
    protected void onPlayEnd(AdInfo info) {
    }

    @Override
    protected void onClosed(AdInfo info) {
        container.removeView(adView);
        listener.onSplashClosed(info, null);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onSplashAdFailToLoad(error, placementId);
    }
}
