// Stand-in for the WindMill ad SDK: the reward verdict, with the show options as its custom data
// and their business trans id as its trans id.
package com.windmill.sdk.reward;

import com.velmetra.openads.constant.HJConstants;

import java.util.Map;

public class WMRewardInfo {
    private final boolean reward;
    private final Map<String, Object> customData;

    public WMRewardInfo(boolean reward, Map<String, Object> customData) {
        this.reward = reward;
        this.customData = customData;
    }

    public boolean isReward() {
        return reward;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }

    public String getTrans_id() {
        Object id = customData == null ? null : customData.get(HJConstants.BUSTRANSID_KEY);
        return id == null ? null : String.valueOf(id);
    }

    @Override
    public String toString() {
        return "WMRewardInfo{reward=" + reward + ", trans_id=" + getTrans_id() + "}";
    }
}
