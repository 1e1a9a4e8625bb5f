/*
 * Carries only the placement, user and options; AdInstanceCache builds one per preload with null
 * options.
 */
package com.velmetra.openads.req;

import java.util.Map;

public class HJRewardAdRequest extends HJAdRequest {
    public HJRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
