/*
 * Reports a reward video's life. Besides the load, play, click and close events, onVideoRewarded
 * gives the transaction id and an HJRewardVerify saying whether the reward was granted and, if
 * not, its error code and message.
 */
package com.velmetra.openads.listener;

import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;

public interface HJOnAdsSdkRewardListener {
    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdLoadError(HJAdError error, String placementId);

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoAdPlayError(HJAdError error, String placementId);

    void onVideoRewarded(String transId, HJRewardVerify rewardVerify);

    void onVideoAdClicked();

    void onVideoAdClosed();
}
