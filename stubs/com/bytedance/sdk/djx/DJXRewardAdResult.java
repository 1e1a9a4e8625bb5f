// Stand-in for the drama SDK: the app's verdict on a custom reward ad.
package com.bytedance.sdk.djx;

import java.util.Map;

public class DJXRewardAdResult {
    private final boolean verify;

    public DJXRewardAdResult(boolean verify, Map<String, Object> extra) {
        this.verify = verify;
    }

    public boolean isVerify() {
        return verify;
    }
}
