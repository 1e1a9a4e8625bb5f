package com.hj.huijing.app;

/**
 * Holds one drawable resource id, looked up in the app's resources.
 */
public final class R$drawable {
    public static int drawableResId = 0x7f0703c0;
}
