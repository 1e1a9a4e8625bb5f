// Stand-in for the WindMill ad SDK: loading and playing one full-screen ad on the main looper's
// clock. A ready ad plays once: play start, (reward after 2 s), play end and closed after 3 s.
package com.windmill.sdk.base;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

public abstract class WMAdBase<R extends WMAdBaseRequest> {
    public static final long PLAY_MILLIS = 3000;

    protected final R request;
    private boolean ready;

    protected WMAdBase(R request) {
        this.request = request;
    }

    public R getRequest() {
        return request;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Succeeds whenever the placement id is non-empty and makes no network request, unlike the
     * real SDK, which fetches an ad from its servers.
     */
    public void loadAd() {
        WindMillAd.post(0, () -> {
            if (request.canLoad()) {
                ready = true;
                onLoadSuccess(request.getPlacementId());
            } else {
                onLoadError(new WindMillError(600001, "placement id is empty"), request.getPlacementId());
            }
        });
    }

    protected void play(Map<String, Object> options) {
        if (!ready) {
            WindMillAd.post(0, () -> onPlayError(new WindMillError(600002, "ad is not ready"), request.getPlacementId()));
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(request.getPlacementId());
        WindMillAd.post(0, () -> onPlayStart(info));
        WindMillAd.post(PLAY_MILLIS * 2 / 3, () -> onRewarded(info, options));
        WindMillAd.post(PLAY_MILLIS, () -> {
            onPlayEnd(info);
            onClosed(info);
        });
    }

    public void destroy() {
        ready = false;
    }

    protected abstract void onLoadSuccess(String placementId);

    protected abstract void onLoadError(WindMillError error, String placementId);

    protected abstract void onPlayStart(AdInfo info);

    protected void onRewarded(AdInfo info, Map<String, Object> options) {
    }

    protected abstract void onPlayEnd(AdInfo info);

    protected abstract void onClosed(AdInfo info);

    protected abstract void onPlayError(WindMillError error, String placementId);
}
