package com.hj.huijing.app;

/**
 * Layout ids; splashLayoutResId is the splash screen's content view.
 */
public final class R$layout {
    public static int layoutResId1 = 0x7f0b001e;
    public static int layoutResId2 = 0x7f0b001f;
    public static int layoutResId3 = 0x7f0b0021;
    public static int layoutResId5 = 0x7f0b0024;
    public static int layoutResId6 = 0x7f0b0025;
    public static int splashLayoutResId = 0x7f0b0023;
}
