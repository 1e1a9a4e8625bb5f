/*
 * Adds adCount to the base placement, user and options. The count is fixed at construction and not
 * range-checked, so zero or negative values pass through unchanged.
 */
package com.velmetra.openads.req;

import java.util.Map;

public class HJNativeAdRequest extends HJAdRequest {
    private final int adCount;

    public HJNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }
}
