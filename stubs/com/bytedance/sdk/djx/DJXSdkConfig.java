// Stand-in for the drama SDK: its start settings.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    public static class Builder {
        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
