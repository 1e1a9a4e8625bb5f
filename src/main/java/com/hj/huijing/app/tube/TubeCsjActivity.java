/*
 * Hosts a DJX SDK drama home widget and supplies its own reward ad for unlocking episodes.
 * onCreate reads userId and extraData into fields and params, then calls loadDramaHome. That
 * method builds a DJXDramaDetailConfig with an unlock listener, an ad listener and a drama
 * listener, creates the home widget from it, and commits the widget's fragment into
 * drama_container. When the SDK asks for a custom ad, showRewardAd stores the SDK callback in
 * pendingAdCallback and loads or shows an HJAdsSdkReward ad. That ad's listener reports playback
 * start and the reward back through the stored callback. The ad, drama and home listeners only
 * delegate to their superclass methods.
 */
package com.hj.huijing.app.tube;

import app.sdk.SdkConfig2;

import app.util.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;
import com.hj.huijing.app.R;
import com.velmetra.openads.HJAdsSdkReward;
import com.velmetra.openads.HJRewardVerify;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TubeCsjActivity extends AppCompatActivity {
    public final String tag = "TubeCsjActivity";

    /**
     * Raw map that onCreate fills with userId and extraData; every rewardAd.show call passes it
     * unchanged.
     */
    public HashMap params = new HashMap();
    public String userId;

    public ImageView backButton;
    /**
     * Shared by all unlock requests: shown again while it reports ready, and replaced by a new
     * instance when null or not ready.
     */
    public HJAdsSdkReward rewardAd;
    /** The latest unlock's callback, which the reward ad's listener reports to. */
    public IDJXDramaUnlockListener.CustomAdCallback pendingAdCallback;

    /**
     * Must run after setContentView, because the fragment goes into drama_container from the
     * inflated layout; onCreate also fills params and userId before calling it.
     */
    public final void loadDramaHome() {
        // The unlock listener built here is the only listener in this config that does more than
        // log or delegate to its superclass.
        DJXDramaDetailConfig config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, SdkConfig2.dramaFreeSet, new IDJXDramaUnlockListener() {
            //激励视频，抖音内置激励视频流程时回调
            @Override
            public void unlockFlowStart(DJXDrama djxDrama, UnlockCallback callback, Map params) {
                Log.d(tag, "unlockFlowStart");
                // Confirms the unlock at once, without its own prompt. The unlock info is built
                // from the drama's id, SdkConfig2.dramaLockSet and METHOD_AD, and every other
                // argument is a fixed value.
                callback.onConfirm(new DJXDramaUnlockInfo(djxDrama.id, SdkConfig2.dramaLockSet, DJXDramaUnlockMethod.METHOD_AD, false, null, false, DJXUnlockModeType.UNLOCKTYPE_DEFAULT));
            }

            //二方自定义激励视频流程时回调，需要您自行播放广告并通知解锁结果
            @Override
            public void showCustomAd(DJXDrama djxDrama, CustomAdCallback customAdCallback) {
                Log.d(tag, "showCustomAd");
                // The SDK's callback goes to showRewardAd, which keeps it so the ad listener can
                // later call onShow and onRewardVerify on it.
                showRewardAd(customAdCallback);
            }

            //解锁流程结束
            @Override
            public void unlockFlowEnd(DJXDrama djxDrama, UnlockErrorStatus errorStatus, Map params) {
                // errorStatus is not inspected and nothing is reset, so pendingAdCallback keeps
                // the last callback after the flow ends.
                Log.d(tag, "unlockFlowEnd");

            }
        });
        // The setters chain on config, and passing false to both hide calls keeps the top and
        // bottom info areas visible. Every ad-listener override below only calls super, so the
        // SDK's default handling applies unchanged.
        config.hideTopInfo(false)
                .hideBottomInfo(false)
                .adListener(new IDJXAdListener() {
                    @Override
                    public void onDJXAdRequestSuccess(Map params) {
                        super.onDJXAdRequestSuccess(params);
                    }

                    @Override
                    public void onDJXAdRequest(Map params) {
                        super.onDJXAdRequest(params);
                    }

                    @Override
                    public void onDJXAdRequestFail(int code, String msg, Map params) {
                        super.onDJXAdRequestFail(code, msg, params);
                    }

                    @Override
                    public void onDJXAdFillFail(Map params) {
                        super.onDJXAdFillFail(params);
                    }

                    @Override
                    public void onDJXAdShow(Map params) {
                        super.onDJXAdShow(params);
                    }

                    @Override
                    public void onDJXAdClicked(Map params) {
                        super.onDJXAdClicked(params);
                    }

                    @Override
                    public void onDJXAdPlayStart(Map params) {
                        super.onDJXAdPlayStart(params);
                    }

                    @Override
                    public void onDJXAdPlayPause(Map params) {
                        super.onDJXAdPlayPause(params);
                    }

                    @Override
                    public void onDJXAdPlayContinue(Map params) {
                        super.onDJXAdPlayContinue(params);
                    }

                    @Override
                    public void onDJXAdPlayComplete(Map params) {
                        super.onDJXAdPlayComplete(params);
                    }

                    @Override
                    public void onSkippedVideo(Map params) {
                        super.onSkippedVideo(params);
                    }

                    @Override
                    public void onRewardVerify(Map params) {
                        super.onRewardVerify(params);
                    }
                })
                .listener(new IDJXDramaListener() {
                    // Each drama-listener override only delegates to super; createCustomView
                    // returns whatever the superclass returns.
                    @Nullable
                    @Override
                    public View createCustomView(@NonNull ViewGroup container, @NonNull Map params) {
                        return super.createCustomView(container, params);
                    }

                    @Override
                    public void onDramaSwitch(Map params) {
                        super.onDramaSwitch(params);
                    }

                    @Override
                    public void onDJXClose() {
                        super.onDJXClose();
                    }

                    @Override
                    public void onDramaGalleryClick(Map params) {
                        super.onDramaGalleryClick(params);
                    }

                    @Override
                    public void onDramaGalleryShow(Map params) {
                        super.onDramaGalleryShow(params);
                    }

                    @Override
                    public void onDJXRequestStart(Map params) {
                        super.onDJXRequestStart(params);
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map params) {
                        super.onDJXRequestFail(code, msg, params);
                    }

                    @Override
                    public void onDJXRequestSuccess(List dramaList) {
                        super.onDJXRequestSuccess(dramaList);
                    }

                    @Override
                    public void onDJXPageChange(int pageVerticalIndex, Map params) {
                        super.onDJXPageChange(pageVerticalIndex, params);
                    }

                    @Override
                    public void onDJXVideoOver(Map params) {
                        super.onDJXVideoOver(params);
                    }

                    @Override
                    public void onDJXSeekTo(int position, long duration) {
                        super.onDJXSeekTo(position, duration);
                    }

                    @Override
                    public void onDurationChange(long duration) {
                        super.onDurationChange(duration);
                    }

                    @Override
                    public void onDJXVideoContinue(Map params) {
                        super.onDJXVideoContinue(params);
                    }

                    @Override
                    public void onDJXVideoPause(Map params) {
                        super.onDJXVideoPause(params);
                    }

                    @Override
                    public void onDJXVideoPlay(Map params) {
                        super.onDJXVideoPlay(params);
                    }

                    @Override
                    public void onDJXVideoCompletion(Map params) {
                        super.onDJXVideoCompletion(params);
                    }

                    @Override
                    public void onRewardDialogShow(Map params) {
                        super.onRewardDialogShow(params);
                    }

                    @Override
                    public void onUnlockDialogAction(String action, Map params) {
                        super.onUnlockDialogAction(action, params);
                    }
                });

        // The home widget is created from the config above. showBackBtn(false) leaves iv_back as
        // the only back control, and that control finishes the activity.
        IDJXWidget widget = DJXSdk.factory().createDramaHome(DJXWidgetDramaHomeParams
                .obtain(config)
                .listener(new IDJXDramaHomeListener() {
                    @Override
                    public void onItemClick(DJXDrama djxDrama, Map params) {
                        super.onItemClick(djxDrama, params);
                    }

                })
                .topDramaId(123)
                .showBackBtn(false));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace swaps out any fragment already in drama_container; commitAllowingStateLoss
        // commits even after state is saved, but the change can be lost on restore.
        fragmentManager.beginTransaction().replace(R.id.drama_container, widget.getFragment()).commitAllowingStateLoss();
    }

    public final void showRewardAd(IDJXDramaUnlockListener.CustomAdCallback customAdCallback) {
        // Stored before any load or show so that the ad listener, which fires later, can read it.
        // A newer unlock overwrites it, so results go to the most recent request only.
        pendingAdCallback = customAdCallback;
        // Example: on the first unlock rewardAd is null, so a new ad is built and loaded, and
        // onVideoAdLoadSuccess shows it. On a later unlock, if the same ad still reports ready, it
        // is shown at once. If it is not ready, a new instance replaces it.
        if (rewardAd == null || !rewardAd.isReady()) {
            // The ad's listener reports to the latest call's callback. The request's userId is
            // null if the intent had no "userId" extra.
            rewardAd = new HJAdsSdkReward(this, new HJRewardAdRequest(SdkConfig2.rewardPlacementId, userId, null), new HJOnAdsSdkRewardListener() {
                @Override
                public void onVideoAdLoadSuccess(String id) {
                    LogUtils.d("##########onVideoAdLoadSuccess");
                    // Shows only if the ad reports ready after loading; otherwise nothing more
                    // happens for this request.
                    if (rewardAd.isReady()) {
                        rewardAd.show(params);
                    }
                }

                @Override
                public void onVideoAdLoadError(HJAdError error, String id) {
                    // A failed load is only logged, so the SDK's callback gets neither onShow nor
                    // onRewardVerify from this path.
                    LogUtils.d("##########onVideoAdLoadError error： " + error.msg);
                }

                @Override
                public void onVideoAdPlayStart() {
                    // Tells the SDK that the ad started playing, always passing the same fixed
                    // argument.
                    pendingAdCallback.onShow("");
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
                    Map<String, Object> extra = new HashMap<>();
                    // Every onVideoRewarded is reported with true and an empty extra map;
                    // rewardVerify's contents are not checked.
                    DJXRewardAdResult result = new DJXRewardAdResult(true, extra);
                    // The field is read at reward time, so the result goes to whichever unlock
                    // most recently called showRewardAd.
                    pendingAdCallback.onRewardVerify(result);
                    LogUtils.d("########解锁剧集 成功回调 结束");
                }

                @Override
                public void onVideoAdClicked() {
                }

                @Override
                public void onVideoAdClosed() {
                }
            });
            // Loading is asynchronous, and the ad is shown from onVideoAdLoadSuccess rather than
            // here.
            rewardAd.loadAd();
        } else {
            // Reuses the ready ad, which keeps its original listener; that listener reads
            // pendingAdCallback, which was just updated.
            rewardAd.show(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tube_csj);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> finish());

        Intent intent = getIntent();
        // getStringExtra gives null when the extra is missing, and that null then goes into
        // userId, into params and into later ad requests.
        userId = intent.getStringExtra("userId");
        String extraData = intent.getStringExtra("extraData");
        params.put("userId", userId);
        params.put("extraData", extraData);

        LogUtils.d( "TubeCsjActivity userId: " + userId);
        LogUtils.d( "TubeCsjActivity extraData: " + extraData);

        // Runs after params is filled, so any reward ad shown from the widget passes both intent
        // extras.
        loadDramaHome();
    }

    @Override
    public void onDestroy() {
        // Only logs: no listener is detached and rewardAd and pendingAdCallback keep their
        // references.
        LogUtils.d( "TubeActivity onDestroy ");
        super.onDestroy();
    }

}
