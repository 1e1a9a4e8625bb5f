// Stand-in for the drama SDK: the drama page's events, empty unless the app overrides them.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public abstract class IDJXDramaListener {
    public View createCustomView(ViewGroup container, Map params) {
        return null;
    }

    public void onDramaSwitch(Map params) {
    }

    public void onDJXClose() {
    }

    public void onDramaGalleryClick(Map params) {
    }

    public void onDramaGalleryShow(Map params) {
    }

    public void onDJXRequestStart(Map params) {
    }

    public void onDJXRequestFail(int code, String msg, Map params) {
    }

    public void onDJXRequestSuccess(List dramaList) {
    }

    public void onDJXPageChange(int pageVerticalIndex, Map params) {
    }

    public void onDJXVideoOver(Map params) {
    }

    public void onDJXSeekTo(int position, long duration) {
    }

    public void onDurationChange(long duration) {
    }

    public void onDJXVideoContinue(Map params) {
    }

    public void onDJXVideoPause(Map params) {
    }

    public void onDJXVideoPlay(Map params) {
    }

    public void onDJXVideoCompletion(Map params) {
    }

    public void onRewardDialogShow(Map params) {
    }

    public void onUnlockDialogAction(String action, Map params) {
    }
}
