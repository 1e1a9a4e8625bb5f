/*
 * Reports a native ad load: success, or an HJAdError, each with the placement id.
 */
package com.velmetra.openads.listener;

import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsNativeAdLoadListener {
    void onFeedAdLoad(String placementId);

    void onError(HJAdError error, String placementId);
}
