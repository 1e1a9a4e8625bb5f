// Stand-in for the WindMill ad SDK: a banner ad request.
package com.windmill.sdk.banner;

import com.windmill.sdk.base.WMAdBaseRequest;

import java.util.Map;

public class WMBannerAdRequest extends WMAdBaseRequest {
    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
