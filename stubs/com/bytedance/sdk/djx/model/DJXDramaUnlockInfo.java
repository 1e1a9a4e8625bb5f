// Stand-in for the drama SDK: what the app confirms to unlock.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    private final int lockSet;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelUnlock,
                              String extra, boolean showDialog, DJXUnlockModeType modeType) {
        this.lockSet = lockSet;
    }

    public int getLockSet() {
        return lockSet;
    }
}
