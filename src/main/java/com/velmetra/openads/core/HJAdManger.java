package com.velmetra.openads.core;

/**
 * Process-wide SDK state: the debug flag that switches the SDK's logging on.
 */
public class HJAdManger {
    private static final HJAdManger instance = new HJAdManger();

    public boolean debug;

    public static HJAdManger getInstance() {
        return instance;
    }
}
