package com.velmetra.openads;

/**
 * The reward verdict handed to the listener: rewarded or not, and why not.
 */
public class HJRewardVerify {
    private boolean reward;
    private String errorCode;
    private String errorMsg;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
