// Stand-in for the Kuaishou content SDK: loads the content and tube pages.
package com.kwad.sdk.api;

import com.kwad.sdk.api.tube.KSTubeParam;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage("Video", 4, 0);
    }

    public KsTubePage loadTubePage(KsScene scene, KSTubeParam param) {
        return new KsTubePage();
    }
}
