package com.hj.huijing.app;

/**
 * View ids; splashAdContainer must exist in the splash layout.
 */
public final class R$id {
    public static int idResource1 = 0x7f080013;
    public static int idResource3 = 0x7f0800f2;
    public static int idResource4 = 0x7f080124;
    public static int idResource5 = 0x7f080127;
    public static int idResource6 = 0x7f08025f;
    public static int idResource7 = 0x7f08078f;
    public static int idResource8 = 0x7f0808e2;
    public static int idResource9 = 0x7f0808e3;
    public static int splashAdContainer = 0x7f08004b;
}
