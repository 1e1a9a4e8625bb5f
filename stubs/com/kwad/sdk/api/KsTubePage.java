// Stand-in for the Kuaishou content SDK: the mini-drama page. The first episode is free; a locked
// one asks the interact listener whether to block, then for an ad, and its reward unlocks it.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.tube.KSTubeChannelData;

public class KsTubePage extends KsContentPage {

    public interface RewardCallback {
        void onRewardArrived();
    }

    public interface InteractListener {
        boolean isNeedBlock(ContentItem item);

        void showAdIfNeeded(Activity activity, ContentItem item, RewardCallback callback);

        void onTubeChannelClick(KSTubeChannelData channelData);
    }

    private InteractListener interactListener;

    KsTubePage() {
        super("Episode", 5, 1);
    }

    public void setPageInteractListener(InteractListener listener) {
        this.interactListener = listener;
    }

    @Override
    protected void onTap(ContentItem item) {
        if (interactListener != null && interactListener.isNeedBlock(item)) {
            interactListener.showAdIfNeeded(fragment.getActivity(), item, () -> {
                item.tubeData.setLocked(false);
                fragment.refresh();
                enter(item);
            });
            return;
        }
        enter(item);
    }
}
