// Stand-in for the WindMill ad SDK: the banner, a plain coloured view that loads on the main looper.
package com.windmill.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;

public class WMBannerView extends View {
    private WMBannerAdListener listener;
    private boolean ready;

    public WMBannerView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(33, 150, 243));
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty placement id loads here and no ad is fetched, unlike the real SDK, which loads
     * banners from a server.
     */
    public void loadAd(WMBannerAdRequest request) {
        WindMillAd.post(0, () -> {
            ready = request.canLoad();
            if (ready) {
                listener.onAdLoadSuccess(request.getPlacementId());
            } else {
                listener.onAdLoadError(new WindMillError(600001, "placement id is empty"), request.getPlacementId());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
