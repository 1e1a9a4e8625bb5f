/*
 * Reports an interstitial's life: its load result, the start, end or error of playback, a click
 * and the close. Failures carry an HJAdError and the placement id; the other events have no
 * arguments.
 */
package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsSdkInterstitialListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdLoadError(HJAdError error, String placementId);

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdPlayError(HJAdError error, String placementId);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
