// Stand-in for the drama SDK: the value the app passes.
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
