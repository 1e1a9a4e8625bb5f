/*
 * Wraps one loaded native ad from the windmill SDK. Instances come only from Builder, which holds
 * the ad until build passes it to the private constructor.
 */
package com.velmetra.openads.domain;

import com.windmill.sdk.natives.WMNativeAdData;

/**
 * One loaded native ad.
 */
public class HJNativeAdData {
    private final WMNativeAdData nativeAdData;

    private HJNativeAdData(WMNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public WMNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public static class Builder {
        private WMNativeAdData nativeAdData;

        public Builder nativeAdData(WMNativeAdData nativeAdData) {
            this.nativeAdData = nativeAdData;
            return this;
        }

        /**
         * No null check is made, so a builder never given an ad yields a wrapper whose getter
         * returns null.
         */
        public HJNativeAdData build() {
            return new HJNativeAdData(nativeAdData);
        }
    }
}
