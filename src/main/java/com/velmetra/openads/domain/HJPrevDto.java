/*
 * Carries the values that AdInstanceCache.startPreviously reads: three placement ids and the user
 * id that every preloaded request carries. Any id may be null or empty, and startPreviously skips
 * a placement whose id is empty. The same dto can therefore ask for any subset of the reward,
 * interstitial and full-screen ads.
 */
package com.velmetra.openads.domain;

/**
 * The placements that HJAdsSdk.startAdPreviously loads ahead of time, and the user they are for.
 */
public class HJPrevDto {
    private final String rewardPlacementId;
    private final String interstitialPlacementId;
    private final String fullScreenPlacementId;
    private final String userId;

    public HJPrevDto(String rewardPlacementId, String interstitialPlacementId, String fullScreenPlacementId, String userId) {
        this.rewardPlacementId = rewardPlacementId;
        this.interstitialPlacementId = interstitialPlacementId;
        this.fullScreenPlacementId = fullScreenPlacementId;
        this.userId = userId;
    }

    public String getRewardPlacementId() {
        return rewardPlacementId;
    }

    public String getInterstitialPlacementId() {
        return interstitialPlacementId;
    }

    public String getFullScreenPlacementId() {
        return fullScreenPlacementId;
    }

    public String getUserId() {
        return userId;
    }
}
