// Stand-in for the WindMill ad SDK: one loaded native ad.
package com.windmill.sdk.natives;

public class WMNativeAdData {
    private final String title;

    public WMNativeAdData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
