package com.velmetra.openads.constant;

public final class HJConstants {
    /** Options key of the business transaction id. */
    public static final String BUSTRANSID_KEY = "busTransId";
}
