/*
 * Wraps a WindMill rewarded video ad and keeps a standby ad ready, so a new ad can start loading
 * as soon as one starts playing. The constructor gets the current ad from AdSdkManager.loadReward
 * and attaches a listener that forwards events to the caller. It also builds a cache ad whose
 * listener drops load events. On play start, the cache ad becomes current and loads, the old ad
 * waits in notUsedList until a video closes, and a new cache ad is built. Play start can also, via
 * a counter in HJStorage and the stored strategy, create an interstitial that loads 3 seconds
 * later on the main thread and is shown when the reward video closes.
 */
package com.velmetra.openads;

import ads.bridge.AdSdkManager;
import ads.bridge.InterstitialAdHolder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import util.AdLog;
import util.TransIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HJAdsSdkReward {
    /**
     * Set at play start when the strategy has an old app id, a new app id and non-empty
     * third-party info. The interstitial listener reads it later to decide whether to call
     * initLegacySdks, and the request reads it to pick the ad code.
     */
    private boolean reloadFlag;
    /**
     * A single Timer delays each interstitial load. Its tasks run on the timer thread, which is
     * why they hand off to the main-looper handler instead of loading directly.
     */
    private final Timer timer = new Timer();
    private TimerTask task;
    /**
     * Replaced each time a play start triggers an interstitial. It is read by onVideoAdClosed and
     * by the handler, and destroyed by the interstitial listener on close or error.
     */
    private InterstitialAdHolder interstitialHolder;
    /**
     * When non-null, this becomes the owner activity of the interstitial instead of mActivity.
     */
    private Activity mPreActivity;
    private Activity mActivity;
    private String placementId;
    private Map<String, Object> requestOptions;
    private String userId;
    /**
     * The standby ad. curReward is the ad that the public methods load and show, and notUsedList
     * holds replaced ads until the next close event destroys them.
     */
    private HJReward hjRewardCache;
    private HJReward curReward;
    private List<HJReward> notUsedList = new ArrayList<>();
    private HJOnAdsSdkRewardListener listener;

    /**
     * Passing no preActivity makes interstitials fall back to mActivity as their owner.
     */
    public HJAdsSdkReward(final Activity activity, final HJRewardAdRequest request, final HJOnAdsSdkRewardListener listener) {
        this(activity, null, request, listener);
    }

    public HJAdsSdkReward(final Activity activity, final Activity preActivity, final HJRewardAdRequest request, final HJOnAdsSdkRewardListener listener) {
        try {
            this.mPreActivity = preActivity;
            this.mActivity = activity;
            this.placementId = request.getPlacementId();
            this.requestOptions = request.getOptions();
            this.userId = request.getUserId();
            // If this or any later step throws, the constructor only logs the error. curReward may
            // then be null, and every public method stops at checkInit.
            this.curReward = AdSdkManager.loadReward(activity, request, requestOptions);
            this.listener = listener;
            // isNotCache true means load success and load error reach the caller for the visible
            // ad.
            setRewardedAdListener(curReward.getRewardVideoAd(), true);
            // Builds the standby ad at once, so the first play start has an ad to swap in.
            initRewardCache();
        } catch (Exception e) {
            AdLog.e("激励视频初始化异常：" + e.getMessage());
        }
    }

    /**
     * Destroys every replaced ad and clears its uuid. The try wraps the whole loop, so an
     * exception from one destroy skips the remaining entries and the clear.
     */
    private void clearNotUsedList() {
        try {
            if (notUsedList.isEmpty()) {
                return;
            }
            for (HJReward reward : notUsedList) {
                if (reward.getRewardVideoAd() != null) {
                    reward.getRewardVideoAd().destroy();
                }
                reward.setRewardVideoAd(null);
                reward.setUuid(null);
            }
            notUsedList.clear();
        } catch (Exception e) {
            AdLog.e("######激励视频clearNotUsed异常：" + e.getMessage());
        }
    }

    /**
     * Only curReward is released. Once it is null, loadAd, show, resetOption and isReady all see
     * an uninitialised ad.
     */
    public void destroy() {
        try {
            if (curReward != null) {
                if (curReward.getRewardVideoAd() != null) {
                    curReward.getRewardVideoAd().destroy();
                }
                curReward.setRewardVideoAd(null);
                curReward.setUuid(null);
                curReward = null;
            }
        } catch (Exception e) {
            AdLog.e("######激励视频destroy异常：" + e.getMessage());
        }
    }

    /**
     * A ready ad reports success at once without another SDK load. Otherwise the listener is
     * re-attached with isNotCache true, because after a play-start swap curReward is the former
     * cache ad, whose listener was set with false and would otherwise drop this load result.
     */
    public void loadAd() {
        try {
            if (!checkInit()) return;
            if (!curReward.getRewardVideoAd().isReady()) {
                AdLog.d("############### rewardAd load ###############");
                setRewardedAdListener(curReward.getRewardVideoAd(), true);
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_loadRewardVideo");
                curReward.getRewardVideoAd().loadAd();
            } else {
                listener.onVideoAdLoadSuccess(placementId);
            }
        } catch (Exception e) {
            AdLog.e("######激励视频loadAd异常：" + e.getMessage());
        }
    }

    /**
     * Storing the activity makes later work use it: initSdks at play start, the interstitial owner
     * fallback and newly built cache ads.
     */
    public void show(Activity activity, HashMap options) {
        try {
            if (!checkInit()) return;
            this.mActivity = activity;
            AdSdkManager.showRewardVideo(activity, curReward, options);
        } catch (Exception e) {
            AdLog.e("######激励视频show异常：" + e.getMessage());
        }
    }

    /**
     * Shows in the last activity stored by the constructor or the other show overload.
     */
    public void show(HashMap options) {
        try {
            if (!checkInit()) return;
            AdSdkManager.showRewardVideo(mActivity, curReward, options);
        } catch (Exception e) {
            AdLog.e("######激励视频show异常：" + e.getMessage());
        }
    }

    /**
     * Shared guard for the public methods. It fails when the constructor threw or destroy ran.
     */
    private boolean checkInit() {
        if (curReward == null || curReward.getRewardVideoAd() == null) {
            AdLog.w("未初始化激励视频广告对象");
            return false;
        }
        return true;
    }

    /**
     * No-op while a cache ad exists. Each new one gets a fresh transaction id under
     * BUSTRANSID_KEY. The id is put after the options, so it replaces any value for that key in
     * requestOptions.
     */
    private void initRewardCache() {
        if (hjRewardCache == null) {
            Map<String, Object> maps = new HashMap<>();
            String uuid = TransIdGenerator.generate();
            if (null != requestOptions && !requestOptions.isEmpty()) {
                maps.putAll(requestOptions);
            }
            maps.put(HJConstants.BUSTRANSID_KEY, uuid);
            // The cache ad uses the same placement and user as the current ad, plus the merged
            // options with the new transaction id.
            WMRewardAdRequest rewardAdRequest = new WMRewardAdRequest(placementId, userId, maps);
            WMRewardAd rewardVideoAd = new WMRewardAd(mActivity, rewardAdRequest);
            HJReward reward = new HJReward();
            reward.setUuid(uuid);
            reward.setRewardVideoAd(rewardVideoAd);
            this.hjRewardCache = reward;
            // false stops load callbacks from the standby ad from reaching the caller. Its play,
            // close and reward events are still forwarded.
            setRewardedAdListener(reward.getRewardVideoAd(), false);
        }
    }

    /**
     * Only the reference is dropped, not the ad. Right after the play-start swap this ad is
     * curReward, so destroying it would kill the ad that is now loading.
     */
    private void refreshRewardCache() {
        this.hjRewardCache = null;
        initRewardCache();
    }

    /**
     * isNotCache is checked only by the two load callbacks. Every other event is forwarded
     * whichever ad raised it.
     */
    private void setRewardedAdListener(WMRewardAd rewardVideoAd, boolean isNotCache) {
        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                //广告加载成功
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdLoadSuccess=" + placementId);
                if (isNotCache) {
                    listener.onVideoAdLoadSuccess(placementId);
                }
            }

            @Override
            public void onVideoAdPlayStart(final AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdPlayStart=" + adInfo.toString());
                listener.onVideoAdPlayStart();
                // The strategy is looked up by the placement id that the SDK reports for the
                // playing ad, not by this.placementId.
                final HJAdDto hjAdDto = HJStorage.getInstance().getStrategy(adInfo.getPlacementId());
                AdLog.w("#############视频广告位id" + adInfo.getPlacementId());
                if (hjAdDto != null) {
                    AdLog.w("############# reward");
                    final String nextAdvertId = hjAdDto.getNextAdvertId();
                    final String nextAdvertType = hjAdDto.getNextAdvertType();
                    // All four conditions must hold: next advert id, next advert type and a
                    // positive countPoints. Otherwise the counter is left untouched.
                    if (nextAdvertId != null && !nextAdvertId.isEmpty()
                            && hjAdDto.getCountPoints() > 0
                            && nextAdvertType != null && !nextAdvertType.isEmpty()) {
                        // The counter lives in the HJStorage singleton, so every reward instance
                        // shares it. With countPoints 3, the first two qualifying plays only
                        // increment it, and the third resets it to 0 and may trigger an
                        // interstitial.
                        HJStorage.getInstance().countPointsShow++;
                        if (HJStorage.getInstance().countPointsShow >= hjAdDto.getCountPoints()) {
                            HJStorage.getInstance().countPointsShow = 0;//重置为0
                            // Only type "3" builds an interstitial. Any other type still resets
                            // the counter.
                            if ("3".equals(nextAdvertType)) {//插屏
                                try {
                                    reloadFlag = !TextUtils.isEmpty(hjAdDto.getOldAppId()) && !TextUtils.isEmpty(hjAdDto.getNewAppId()) && hjAdDto.getThirdPlatInfo() != null && !hjAdDto.getThirdPlatInfo().isEmpty();
                                    AdLog.w("#############视频广告位#############");
                                    if (reloadFlag) {
                                        //如果转化了，则初始化新的appid
                                        AdSdkManager.initSdks(mActivity, hjAdDto);
                                    }
                                    AdLog.w("#############pre activity: " + (mPreActivity == null));
                                    HJOnAdsSdkInterstitialListener onAdsSdkInterstitialListener = new HJOnAdsSdkInterstitialListener() {
                                        @Override
                                        public void onInterstitialAdClicked() {

                                        }

                                        @Override
                                        public void onInterstitialAdLoadSuccess(String placementId) {
                                            AdLog.w("############# ni LoadSuccess");
                                            if (reloadFlag) {
                                                AdSdkManager.initLegacySdks(mActivity, hjAdDto);
                                            }
                                        }

                                        @Override
                                        public void onInterstitialAdLoadError(HJAdError hjAdError, String placementId) {
                                            AdLog.w("############# ni LoadError: " + hjAdError.msg);
                                            // Load failure destroys the holder but keeps the
                                            // reference, so onVideoAdClosed and the handler still
                                            // see it.
                                            if (interstitialHolder != null) {
                                                interstitialHolder.destroy();
                                            }
                                            if (reloadFlag) {
                                                AdSdkManager.initLegacySdks(mActivity, hjAdDto);
                                            }
                                        }

                                        @Override
                                        public void onInterstitialAdPlayEnd() {

                                        }

                                        @Override
                                        public void onInterstitialAdPlayError(HJAdError hjAdError, String placementId) {
                                            if (interstitialHolder != null) {
                                                interstitialHolder.destroy();
                                            }
                                        }

                                        @Override
                                        public void onInterstitialAdPlayStart() {

                                        }

                                        @Override
                                        public void onInterstitialAdClosed() {
                                            if (interstitialHolder != null) {
                                                interstitialHolder.destroy();
                                            }
                                        }
                                    };
                                    // With reloadFlag the new ad code is used, otherwise
                                    // nextAdvertId. For example, a strategy with both app ids set
                                    // and non-empty third-party info requests getNewAdCode().
                                    HJInterstitialAdRequest request =
                                            new HJInterstitialAdRequest(reloadFlag ? hjAdDto.getNewAdCode() : hjAdDto.getNextAdvertId(), null, null);
                                    interstitialHolder = new InterstitialAdHolder(mPreActivity == null ? mActivity : mPreActivity, request, onAdsSdkInterstitialListener);
                                    // Posts what=1001 to the main-looper handler, which starts the
                                    // interstitial load 3000 ms after play start.
                                    task = new TimerTask() {
                                        public void run() {
                                            Message message = new Message();
                                            message.what = 1001;
                                            handler.sendMessage(message);
                                        }
                                    };
                                    timer.schedule(task, 3000);
                                } catch (Exception e) {
                                    // Keeps the initLegacySdks step when building the interstitial
                                    // throws after initSdks has run.
                                    if (reloadFlag) {
                                        AdSdkManager.initLegacySdks(mActivity, hjAdDto);
                                    }
                                    AdLog.e("SDK recall error: " + e.getMessage());
                                }
                            }
                        }
                    }
                }
                //预加载
                try {
                    // Swap order: ensure a cache ad exists, make it current, park the old ad,
                    // build a new standby, then load the new current ad. Example: A playing with
                    // cache B gives curReward B loading, notUsedList [A] and cache C. A is not
                    // destroyed here because it is still playing.
                    initRewardCache();
                    HJReward oldReward = curReward;
                    curReward = hjRewardCache;
                    notUsedList.add(oldReward);
                    refreshRewardCache();
                    curReward.getRewardVideoAd().loadAd();
                } catch (Exception e) {
                    AdLog.e("#####reward 预加载异常：" + e.getMessage());
                }
            }


            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdPlayEnd=" + adInfo.toString());
                listener.onVideoAdPlayEnd();
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdClicked=" + adInfo.toString());
                listener.onVideoAdClicked();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdClosed=" + adInfo.toString());
                // On close, a pending interstitial is shown in its holder's owner activity only if
                // it is already ready. Otherwise it is left for the holder's own callbacks.
                if (interstitialHolder != null) {
                    InterstitialAdHolder holder = interstitialHolder;
                    WMInterstitialAd ad = holder.interstitialAd;
                    if (ad == null) {
                        AdLog.w("未初始化广告对象");
                    } else if (ad.isReady()) {
                        ad.show(holder.ownerActivity, null);
                    }
                }
                listener.onVideoAdClosed();
                // Runs after the caller is told of the close. This destroys the ad that just
                // played, and any other ad parked since the last close.
                clearNotUsedList();
            }

            @Override
            public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdLoadError=" + windMillError.getErrorCode() + ":" + windMillError.getMessage() + ":" + placementId);
                if (isNotCache) {
                    listener.onVideoAdLoadError(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
                }
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoAdPlayError=" + error.getErrorCode() + ":" + error.getMessage() + ":" + placementId);
                // Play errors are forwarded for both current and cache ads, mapped to code "9902".
                listener.onVideoAdPlayError(HJAdError.parseErr("9902", error.getMessage()), placementId);
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo info) {
                Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Reward_onVideoRewarded=" + adInfo.toString() + ":" + info.toString());
                // The result starts from info.isReward(). A "rewardVerify" entry in customData
                // overrides it, and an errorCode of 10111 forces it to false.
                HJRewardVerify hjRewardVerify = new HJRewardVerify();
                hjRewardVerify.setReward(info.isReward());
                Map<String, Object> customData = info.getCustomData();
                String errCode = null, errMsg = null;
                if (null != customData && !customData.isEmpty()) {
                    if (customData.containsKey("rewardVerify")) {
                        hjRewardVerify.setReward((Boolean) customData.get("rewardVerify"));
                    }
                    Object code = customData.get("errorCode");
                    Object msg = customData.get("errorMsg");
                    if (code != null) {
                        errCode = String.valueOf(code);
                    }
                    if (msg != null) {
                        errMsg = String.valueOf(msg);
                    }
                    if ("10111".equals(errCode)) {
                        hjRewardVerify.setReward(false);
                    }
                }
                // 奖励校验未通过且无错误码时默认返回 10111
                if (!hjRewardVerify.isReward() && ((null == errCode || "".equals(errCode)))) {
                    errCode = "10111";
                    errMsg = "奖励校验未通过";
                }
                hjRewardVerify.setErrorCode(errCode);
                hjRewardVerify.setErrorMsg(errMsg);
                // The transaction id comes from the SDK reward info. It is not read from the uuid
                // stored on HJReward.
                listener.onVideoRewarded(info.getTrans_id(), hjRewardVerify);
            }
        });
    }

    /**
     * Runs on the main looper, so the timer-delayed interstitial load happens on the UI thread.
     * Only what 1001 is handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    InterstitialAdHolder holder = interstitialHolder;
                    WMInterstitialAd ad = holder.interstitialAd;
                    if (ad == null) {
                        AdLog.w("未初始化广告对象");
                        return;
                    }
                    // An ad that is not ready starts loading. An ad that is already ready calls
                    // the holder's listener directly, which runs the initLegacySdks step when
                    // reloadFlag is set.
                    if (!ad.isReady()) {
                        AdLog.d("############### holder load ###############");
                        holder.interstitialAd.loadAd();
                    } else {
                        holder.listener.onInterstitialAdLoadSuccess(holder.placementId);
                    }
                    break;
            }
        }
    };

    /**
     * Reflects only the current ad. A loaded standby ad does not count.
     */
    public boolean isReady() {
        return curReward != null && curReward.getRewardVideoAd() != null && curReward.getRewardVideoAd().isReady();
    }

    /**
     * The callbacks read the listener field at call time, so the cache ad's listener also picks up
     * the new listener. Re-attaching to the current ad also sets isNotCache back to true.
     */
    public void refreshRewardedAdListener(HJOnAdsSdkRewardListener listener) {
        this.listener = listener;
        if (curReward != null && curReward.getRewardVideoAd() != null) {
            setRewardedAdListener(curReward.getRewardVideoAd(), true);
        }
    }

    /**
     * Clears options on the current ad's request only. Cache ads still take requestOptions when built.
     */
    public void resetOption() {
        if (!checkInit()) return;
        curReward.getRewardVideoAd().getRequest().setOptions(new HashMap<>());
    }
}
