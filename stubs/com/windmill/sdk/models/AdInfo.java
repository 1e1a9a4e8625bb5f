// Stand-in for the WindMill ad SDK: what a callback says of the ad that played.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + "}";
    }
}
