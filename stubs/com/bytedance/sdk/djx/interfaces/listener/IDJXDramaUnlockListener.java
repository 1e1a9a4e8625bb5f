// Stand-in for the drama SDK: the app's part of unlocking episodes.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String cpm);

        void onRewardVerify(DJXRewardAdResult result);
    }

    enum UnlockErrorStatus {
        REWARD_NOT_VERIFIED
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map params);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map params);
}
