// Stand-in for the Kuaishou content SDK: the placement a page is loaded for.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBackUrl(String backUrl) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
