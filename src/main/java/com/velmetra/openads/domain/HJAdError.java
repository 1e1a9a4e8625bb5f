package com.velmetra.openads.domain;

/**
 * An ad error as the SDK reports it: its own code and the ad network's message.
 */
public class HJAdError {
    public String code;
    public String msg;

    public static HJAdError parseErr(String code, String msg) {
        HJAdError error = new HJAdError();
        error.code = code;
        error.msg = msg;
        return error;
    }
}
