/*
 * Shows a KS tube page in a fragment and unlocks locked items by playing a reward ad. onCreate
 * reads userId and extraData from the intent into userId and params, then calls loadTubePage. That
 * method builds the scene and tubeParam, loads the page, commits its fragment and calls
 * bindListeners. The interact listener blocks locked items and, in showAdIfNeeded, stores the
 * SDK's RewardCallback in pendingRewardCallback before loading or showing a reward ad. The ad's
 * onVideoRewarded calls onRewardArrived on that stored callback. AdGate gates both the logging
 * listeners and the ad flow.
 */
package com.hj.huijing.app.tube;

import app.sdk.SdkConfig2;

import ads.AdGate;

import app.util.KsAdManager;
import app.util.LogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.hj.huijing.app.R;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;

import java.util.HashMap;

public class TubeActivity extends AppCompatActivity {
    public final String tag = "TubeActivity";

    /**
     * Read only when loadTubePage builds tubeParam, so it has to be set before onCreate reaches
     * that call.
     */
    public boolean adsEnabled = false;
    public KsTubePage tubePage;
    public KSTubeParam tubeParam;
    /**
     * Raw map holding the userId and extraData entries set in onCreate; it is passed unchanged to
     * every rewardAd.show call.
     */
    public HashMap params = new HashMap();
    public String userId;
    public ImageView backButton;
    /**
     * Kept across requests and shown again while it reports ready; replaced by a new instance when
     * null or not ready.
     */
    public HJAdsSdkReward rewardAd;
    /** The latest request's callback, which the reward ad's listener unlocks through. */
    public KsTubePage.RewardCallback pendingRewardCallback;

    private KsContentPage.PageListener createPageListener() {
        return new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "页面Enter: " + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "页面Leave: " + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "页面Pause: " + contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "页面Resume: " + contentItem);
            }
        };
    }


    private KsContentPage.VideoListener createVideoListener() {
        return new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "播放Completed: " + contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                Log.d(tag, "播放Error: " + contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "播放Paused: " + contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "播放Resume: " + contentItem);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "播放Start: " + contentItem);
            }
        };
    }

    private void loadTubePage() {
        KsScene.Builder builder = new KsScene.Builder(SdkConfig2.ksPosId);
        builder.setBackUrl("ksad://returnback");

        KsScene scene = builder.build();

        // adsEnabled is read only here, so it keeps its default false unless assigned before
        // onCreate calls loadTubePage.
        tubeParam = AdGate.createTubeParam(adsEnabled);

        // Stored in the field because bindListeners and onDestroy both act on it.
        tubePage = KsAdManager.loadManager().loadTubePage(scene, tubeParam);
        // 微剧接入：Fragment接入
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out any existing fragment in fragment_container; commitAllowingStateLoss
        // commits even after state is saved, at the risk of losing the change on restore.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, tubePage.getFragment()).commitAllowingStateLoss();
        // 微剧接入：注册监听（回调）
        bindListeners();
    }

    /**
     * Needs tubePage already set by loadTubePage. Only the logging listeners depend on AdGate, and
     * the interact listener is registered in every case.
     */
    public final void bindListeners() {
        if (!AdGate.isBlocked()) {
            tubePage.setPageListener(createPageListener());
            tubePage.setVideoListener(createVideoListener());
        }
        // 微剧接入：注册锁剧拦截回调
        tubePage.setPageInteractListener(new KsTubePage.InteractListener() {
            @Override
            public boolean isNeedBlock(KsContentPage.ContentItem contentItem) {
                // Blocking depends only on the item's lock flag in tubeData.
                return contentItem.tubeData.isLocked();
            }

            @Override
            public void onTubeChannelClick(KSTubeChannelData channelData) {
                Log.d(tag, "onTubeChannelClick: " + channelData);
                AdGate.isBlocked();
            }

            @Override
            public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) {
                Log.d(tag, "showAdIfNeeded: " + contentItem);
                // If either check fails, nothing is stored and no ad is loaded, so this method
                // never calls the rewardCallback it receives.
                if (!AdGate.isBlocked() && !AdGate.isRewardDisabled()) {
                    // Stored before any load or show, because onVideoRewarded can fire much later
                    // and reads this field. A newer request overwrites it, so only the most recent
                    // request receives onRewardArrived.
                    pendingRewardCallback = rewardCallback;
                    // Example: on the first request rewardAd is null, so a new ad is built and
                    // loaded, and it shows once loading succeeds. On a later request, if the same
                    // ad still reports ready, it is shown at once. Otherwise a new instance with a
                    // new listener replaces it.
                    if (rewardAd == null || !rewardAd.isReady()) {
                        // Built with the activity the SDK passes in and with userId from the
                        // intent, which is null if that extra was absent.
                        rewardAd = new HJAdsSdkReward(activity, new HJRewardAdRequest(SdkConfig2.rewardPlacementId, userId, null), new HJOnAdsSdkRewardListener() {
                            @Override
                            public void onVideoAdLoadSuccess(String id) {
                                LogUtils.d("##########onVideoAdLoadSuccess");
                                // Shows only if the ad reports ready after loading; otherwise this
                                // request ends here and the item stays locked.
                                if (rewardAd.isReady()) {
                                    rewardAd.show(params);
                                }
                            }

                            @Override
                            public void onVideoAdLoadError(HJAdError error, String id) {
                                // A failed load is only logged, so the stored callback is not
                                // called.
                                LogUtils.d("##########onVideoAdLoadError error： " + error.msg);
                            }

                            @Override
                            public void onVideoAdPlayStart() {
                            }

                            @Override
                            public void onVideoAdPlayError(HJAdError error, String id) {
                            }

                            @Override
                            public void onVideoAdPlayEnd() {
                            }

                            @Override
                            public void onVideoRewarded(String id, HJRewardVerify rewardVerify) {
                                LogUtils.d("########解锁剧集 成功回调 开始");
                                // The field is read at reward time, so the callback that fires is
                                // the one from whichever showAdIfNeeded call ran last.
                                pendingRewardCallback.onRewardArrived();
                                LogUtils.d("########解锁剧集 成功回调 结束");
                            }

                            @Override
                            public void onVideoAdClicked() {
                            }

                            @Override
                            public void onVideoAdClosed() {
                            }
                        });
                        // Loading is asynchronous, and the ad is shown from onVideoAdLoadSuccess
                        // rather than here.
                        rewardAd.loadAd();
                    } else {
                        rewardAd.show(params);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tube);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> finish());

        // Extras are read before loadTubePage because reward requests use userId and params.
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is missing, and that null then goes into userId
        // and into both params entries.
        userId = intent.getStringExtra("userId");
        String extraData = intent.getStringExtra("extraData");
        params.put("userId", userId);
        params.put("extraData", extraData);
        LogUtils.d( "TubeActivity userId: " + userId);
        LogUtils.d( "TubeActivity extraData: " + extraData);
        loadTubePage();
    }

    @Override
    public void onDestroy() {
        LogUtils.d( "TubeActivity onDestroy ");
        // Only the page and video listeners are cleared here; the interact listener stays
        // registered on tubePage.
        tubePage.setPageListener(null);
        tubePage.setVideoListener(null);
        super.onDestroy();
    }

}
