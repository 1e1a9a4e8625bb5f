/*
 * Carries only what HJAdRequest holds, the placement, user and network options, for an
 * interstitial.
 */
package com.velmetra.openads.req;

import java.util.Map;

public class HJInterstitialAdRequest extends HJAdRequest {
    public HJInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
