/*
 * Carries only what HJAdRequest holds, the placement, user and network options, for a banner.
 */
package com.velmetra.openads.req;

import java.util.Map;

public class HJBannerAdRequest extends HJAdRequest {
    public HJBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
