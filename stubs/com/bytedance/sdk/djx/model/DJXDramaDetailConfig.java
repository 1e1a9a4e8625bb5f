// Stand-in for the drama SDK: the drama page's settings.
package com.bytedance.sdk.djx.model;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    private final int freeSet;
    private final IDJXDramaUnlockListener unlockListener;

    private DJXDramaDetailConfig(int freeSet, IDJXDramaUnlockListener unlockListener) {
        this.freeSet = freeSet;
        this.unlockListener = unlockListener;
    }

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        return new DJXDramaDetailConfig(freeSet, unlockListener);
    }

    /**
     * hideTopInfo, hideBottomInfo, adListener and listener ignore their argument in this stub, so
     * nothing they set reaches the page; the drama SDK's config keeps and applies them.
     */
    public DJXDramaDetailConfig hideTopInfo(boolean hide) {
        return this;
    }

    public DJXDramaDetailConfig hideBottomInfo(boolean hide) {
        return this;
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener listener) {
        return this;
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        return this;
    }

    public int getFreeSet() {
        return freeSet;
    }

    public IDJXDramaUnlockListener getUnlockListener() {
        return unlockListener;
    }
}
