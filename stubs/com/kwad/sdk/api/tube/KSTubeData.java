// Stand-in for the Kuaishou content SDK: an episode's lock state.
package com.kwad.sdk.api.tube;

public class KSTubeData {
    private boolean locked;

    public KSTubeData(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
