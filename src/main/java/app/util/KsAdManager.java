/*
 * Gives direct access to the Kuaishou ad SDK: a scene builder for a content placement id, and the
 * SDK's shared load manager.
 */
package app.util;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

public abstract class KsAdManager {

    public static KsScene.Builder sceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager loadManager() {
        return KsAdSDK.getLoadManager();
    }
}
