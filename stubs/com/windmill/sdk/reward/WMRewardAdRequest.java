// Stand-in for the WindMill ad SDK: a reward ad request.
package com.windmill.sdk.reward;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMRewardAdRequest extends WMAdBaseRequest {
    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
