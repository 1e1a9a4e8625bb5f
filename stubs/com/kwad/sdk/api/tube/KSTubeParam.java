// Stand-in for the Kuaishou content SDK: the tube page's settings.
package com.kwad.sdk.api.tube;

public class KSTubeParam {
    private final boolean showAd;

    public KSTubeParam(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
