package com.hj.huijing.app;

/**
 * Holds one color resource id, looked up in the app's resources.
 */
public final class R$color {
    public static int colorResId = 0x7f050170;
}
