// Stand-in for the drama SDK: the value the app passes.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON
}
