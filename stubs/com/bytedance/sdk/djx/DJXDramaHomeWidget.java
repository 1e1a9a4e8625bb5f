// Stand-in for the drama SDK: the drama home lists one drama's episodes as buttons. The first
// freeSet are free; tapping a locked one runs the unlock flow: unlockFlowStart, on confirm
// showCustomAd, a verified reward unlocks lockSet episodes, then unlockFlowEnd.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.kwad.sdk.api.KsItemsFragment;

import java.util.HashMap;
import java.util.Map;

class DJXDramaHomeWidget implements IDJXWidget {
    /**
     * Six fixed episodes of the one drama named by the top drama id; the drama SDK's home widget
     * instead shows the dramas it loads from its service.
     */
    private static final int EPISODES = 6;

    private final DJXDrama drama;
    private final DJXDramaDetailConfig config;
    private final boolean[] locked = new boolean[EPISODES];
    private final KsItemsFragment fragment;

    DJXDramaHomeWidget(DJXWidgetDramaHomeParams params) {
        this.config = params.getDetailConfig();
        this.drama = new DJXDrama(params.getTopDramaId());
        for (int i = config.getFreeSet(); i < EPISODES; i++) {
            locked[i] = true;
        }
        fragment = new KsItemsFragment(new KsItemsFragment.Items() {
            @Override
            public int count() {
                return EPISODES;
            }

            @Override
            public String label(int index) {
                return "Drama " + drama.id + " episode " + (index + 1) + (locked[index] ? " (locked)" : "");
            }

            @Override
            public void onTap(int index) {
                if (locked[index]) {
                    unlock(index);
                }
            }
        });
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    private void unlock(int index) {
        IDJXDramaUnlockListener listener = config.getUnlockListener();
        Map<String, Object> params = new HashMap<>();
        listener.unlockFlowStart(drama, info -> listener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String cpm) {
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                if (!result.isVerify()) {
                    listener.unlockFlowEnd(drama, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, params);
                    return;
                }
                for (int i = index; i < Math.min(EPISODES, index + info.getLockSet()); i++) {
                    locked[i] = false;
                }
                fragment.refresh();
                listener.unlockFlowEnd(drama, null, params);
            }
        }), params);
    }
}
