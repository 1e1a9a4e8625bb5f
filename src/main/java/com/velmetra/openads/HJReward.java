package com.velmetra.openads;

import com.windmill.sdk.reward.WMRewardAd;

/**
 * One reward ad with the trans id (uuid) it was built with.
 */
public class HJReward {
    private String uuid;
    private WMRewardAd rewardVideoAd;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public WMRewardAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(WMRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }
}
