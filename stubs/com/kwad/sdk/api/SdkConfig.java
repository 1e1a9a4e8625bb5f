// Stand-in for the Kuaishou content SDK: its start settings.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback startCallback;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.startCallback = builder.startCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            this.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
