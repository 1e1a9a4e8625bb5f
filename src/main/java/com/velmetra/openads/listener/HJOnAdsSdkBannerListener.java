/*
 * Reports a banner's life: its load, display, click and close, and each automatic refresh; only
 * load and refresh results name the placement.
 */
package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsSdkBannerListener {
    void onAdLoadSuccess(String placementId);

    void onAdLoadError(HJAdError error, String placementId);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdAutoRefreshed();

    void onAdAutoRefreshFail(HJAdError error, String placementId);
}
