/*
 * Initialises the WindMill ad SDK and the KsAdSDK and GDTAdSdk networks from an HJAdDto, using
 * either its new or its old app ID and keys. It then builds WindMill banner, splash, native,
 * reward and interstitial ads from HJ request objects. Each WindMill callback is logged with the
 * process ID and forwarded to the matching HJ listener, with WindMill errors wrapped by
 * HJAdError.parseErr. Reward and interstitial loading first try a ready ad from the
 * AdInstanceCache singleton and build a new one otherwise. Splash, reward and interstitial showing
 * consult PermissionChecker first and skip the SDK when it returns true.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.velmetra.openads.HJReward;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJThirdPlat;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJNativeAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import util.AdLog;
import util.PermissionChecker;
import util.TransIdGenerator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class AdSdkManager {

    /**
     * Uses the DTO's new app ID for WindMill and each third-party entry's new key. Entries whose
     * plat code is neither "ks" nor "gdt" are skipped. Every SDK gets the application context
     * rather than the Activity.
     */
    public static void initSdks(Activity activity, HJAdDto config) {
        initWindMillSdk(activity.getApplicationContext(), config.getNewAppId());

        for (HJThirdPlat plat : config.getThirdPlatInfo()) {
            if ("ks".equals(plat.getPlatCode())) {
                initKs(activity.getApplicationContext(), plat.getNewKey());
            } else if ("gdt".equals(plat.getPlatCode())) {
                initGdt(activity.getApplicationContext(), plat.getNewKey());
            }
        }
    }

    /**
     * Same flow as initSdks but with the old app ID and old keys, so either credential set goes
     * through the same init helpers.
     */
    public static void initLegacySdks(Activity activity, HJAdDto config) {
        initWindMillSdk(activity.getApplicationContext(), config.getOldAppId());

        for (HJThirdPlat plat : config.getThirdPlatInfo()) {
            if ("ks".equals(plat.getPlatCode())) {
                initKs(activity.getApplicationContext(), plat.getOldKey());
            } else if ("gdt".equals(plat.getPlatCode())) {
                initGdt(activity.getApplicationContext(), plat.getOldKey());
            }
        }
    }

    /**
     * Sets the private field "c" of the shared WindMillAd instance to false by reflection before
     * startWithAppId, then enables multi-process support. Any exception, including
     * NoSuchFieldException when the field is absent, is only logged, and the steps after the
     * failing one are skipped.
     */
    public static void initWindMillSdk(Context context, String appId) {
        try {
            WindMillAd ad = WindMillAd.sharedAds();
            // getDeclaredField searches only the runtime class of the instance, not its
            // superclasses, so the field must be declared on that exact class.
            Field field = ad.getClass().getDeclaredField("c");
            field.setAccessible(true);
            field.set(ad, false);
            ad.startWithAppId(context, appId);
            ad.setSupportMultiProcess(true);
        } catch (Exception e) {

            AdLog.info("##############reLoad appId error:  " + e.getMessage());
        }
    }
    /**
     * Registers the key with initWithoutStart and then starts the SDK. The start outcome is
     * reported through OnStartListener and only logged, and synchronous exceptions are logged and
     * swallowed.
     */
    public static void initGdt(Context context, String appKey) {
        try {
            GDTAdSdk.initWithoutStart(context, appKey);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    AdLog.debug("#############gdt onSuccess");
                }

                @Override
                public void onStartFailed(Exception e) {
                    AdLog.debug("#############gdt onFail");
                }
            });
        } catch(Exception e) {
            AdLog.info("##############reLoadChannelGdt appId error:  " + e.getMessage());
        }
    }

    public static void initKs(Context context, String appId) {
        try {
            // Skips both init and start when the requested ID already equals KsAdSDK.getAppId(),
            // so repeated calls with the same ID do nothing. TextUtils.equals also treats two
            // nulls as equal.
            if (!TextUtils.equals(appId, KsAdSDK.getAppId())) {
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onSuccess() {
                                AdLog.debug("#############ks onSuccess");
                            }
                            @Override
                            public void onFail(int i, String s) {
                                AdLog.debug("#############ks onFail");
                            }
                        })
                        .build());
                KsAdSDK.start();
            }
        } catch (Exception e) {
            AdLog.info("##############reLoadChannelKs appId error:  " + e.getMessage());
        }
    }

    /**
     * Creates a banner view with auto animation and a listener that logs each WindMill callback
     * and forwards it to the HJ listener; nothing is loaded here. Load errors and auto-refresh
     * errors both become HJAdError code "9902" with the WindMill message, while the WindMill error
     * code appears only in the log. The listener is not null-checked, so a null one fails on the
     * first callback.
     */
    public static WMBannerView createBanner(Activity activity, final HJOnAdsSdkBannerListener listener) {
        Log.d("HJ######TAG", "___" + Process.myPid() +   "___HJManager_Native_initHJAdsSdkBanner");

        WMBannerView bannerAd = new WMBannerView(activity);
        bannerAd.setAutoAnimation(true);

        bannerAd.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdAutoRefreshFail(WindMillError adError, String s) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdAutoRefreshFail=" + adError.getErrorCode() + ":" + adError.getMessage() + ":" + s);
                listener.onAdAutoRefreshFail(HJAdError.parseErr("9902",adError.getMessage()), s);
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdAutoRefreshed=" + adInfo.toString());
                listener.onAdAutoRefreshed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdClicked=" + adInfo.toString());
                listener.onAdClicked();
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdClosed=" + adInfo.toString());
                listener.onAdClosed();
            }

            @Override
            public void onAdLoadError(WindMillError adError, String s) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdLoadError=" + adError.getErrorCode() + ":" + adError.getMessage() + ":" + s);

                listener.onAdLoadError(HJAdError.parseErr("9902",adError.getMessage()), s);
            }

            @Override
            public void onAdLoadSuccess(String s) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdLoadSuccess=" + s);

                listener.onAdLoadSuccess(s);
            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_banner_onAdShown=" + adInfo.toString());
                listener.onAdShown();
            }
        });

        return bannerAd;
    }

    /**
     * When PermissionChecker.checkSplashPermission returns true, nothing is shown and
     * splashAdListener gets a failure with code "9902" and empty strings. Otherwise the ad is
     * loaded and shown into the container in one call. Later results arrive through the listener
     * bound when the WMSplashAd was built, for example by createSplash, not through
     * splashAdListener here.
     */
    public static void loadAndShowSplash(Activity activity,WMSplashAd wmSplashAd, ViewGroup container, HJOnAdsSdkSplashListener splashAdListener) {
        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Splash_loadAndShowSplash");

        if (PermissionChecker.checkSplashPermission(activity,container))
        {
            splashAdListener.onSplashAdFailToLoad(HJAdError.parseErr("9902",""), "");
            return;
        }

        wmSplashAd.loadAdAndShow(container);
    }

    /**
     * Copies placement, user, options, the auto-hide flag and the app title and description into a
     * WindMill splash request. It binds a wrapper listener that forwards each event to
     * splashAdListener. The returned ad is not loaded yet, and the eye-ad argument of
     * onSplashClosed is dropped.
     */
    public static WMSplashAd createSplash(Activity activity, HJSplashAdRequest hjAdRequest, HJOnAdsSdkSplashListener splashAdListener) {
        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Splash_initHJAdsSdkSplash");

        WMSplashAdRequest wMSplashAdRequest = new WMSplashAdRequest(hjAdRequest.getPlacementId(),hjAdRequest.getUserId(),hjAdRequest.getOptions());
        wMSplashAdRequest.setDisableAutoHideAd(hjAdRequest.isDisableAutoHideAd());
        wMSplashAdRequest.setAppDesc(hjAdRequest.getAppDesc());
        wMSplashAdRequest.setAppTitle(hjAdRequest.getAppTitle());

        WMSplashAdListener splashAdListenerWrapper = new WMSplashAdListener() {
            @Override
             public void onSplashAdClicked(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Splash_onSplashAdClicked=" + adInfo.toString());
                splashAdListener.onSplashAdClicked();
            }
            @Override
            public void onSplashAdSuccessLoad(String s) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Splash_onSplashAdSuccessLoad=" + s);

                splashAdListener.onSplashAdSuccessLoad(s);
            }
            @Override
            public void onSplashAdFailToLoad(WindMillError adError, String s) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Splash_onSplashAdFailToLoad=" + adError.getErrorCode() + ":" + adError.getMessage() + ":" + s);
                splashAdListener.onSplashAdFailToLoad(HJAdError.parseErr("9902",adError.getMessage()),s);
            }
            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Splash_onSplashClosed=" + adInfo.toString());
                splashAdListener.onSplashClosed();
            }
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Splash_onSplashAdSuccessPresent=" + adInfo.toString());
                splashAdListener.onSplashAdSuccessPresent();
            }
        };

        return new WMSplashAd(activity,wMSplashAdRequest,splashAdListenerWrapper);
    }

    /**
     * Builds an unloaded WindMill native ad for the requested placement, user, ad count and
     * options. Load results come through a WMNativeAd.NativeAdLoadListener, which
     * NativeAdLoadAdapter implements.
     */
    public static WMNativeAd createNativeAd(Context context, HJNativeAdRequest hjAdRequest) {
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Native_initHjAdsSdkNativeAd");

        WMNativeAdRequest wMNativeAdRequest = new WMNativeAdRequest(hjAdRequest.getPlacementId(), hjAdRequest.getUserId(), hjAdRequest.getAdCount(), hjAdRequest.getOptions());
        return new WMNativeAd(context, wMNativeAdRequest);
    }

    /**
     * Takes the cached entry from AdInstanceCache and reuses it only if it and its WMRewardAd
     * exist and isReady() is true. Otherwise it builds a new ad under a fresh trans ID. Any
     * exception is logged and whatever hJRewardVideoAd holds at that point is returned, which may
     * be null or the unready cached entry.
     */
    public static HJReward loadReward(Activity activity, HJRewardAdRequest hjAdRequest, Map<String, Object> params) {
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Reward_initHJAdsSdkReward");
        HJReward hJRewardVideoAd = null;
        try {
            final AdInstanceCache adInstanceCache = AdInstanceCache.getInstance();

            hJRewardVideoAd = adInstanceCache.rewardCache;
            // The slot is emptied whether or not the cached ad is reused, so a cached ad is handed
            // out at most once.
            adInstanceCache.rewardCache = null;
            if (hJRewardVideoAd == null || hJRewardVideoAd.getRewardVideoAd() == null || !hJRewardVideoAd.getRewardVideoAd().isReady()) {
                AdLog.info("########## reward setup ###########");
                String transId = TransIdGenerator.generate();
                HashMap<String, Object> btd = new HashMap<>();
                // Caller params are copied first and the trans ID is put afterwards, so a caller
                // value under BUSTRANSID_KEY is overwritten. Example: params {a=1,
                // BUSTRANSID_KEY=x} gives btd {a=1, BUSTRANSID_KEY=<new id>}.
                if (!(params == null || params.isEmpty())) {
                    btd.putAll(params);
                }
                btd.put(HJConstants.BUSTRANSID_KEY, transId);
                WMRewardAdRequest wMRewardAdRequest = new WMRewardAdRequest(hjAdRequest.getPlacementId(), hjAdRequest.getUserId(), btd);
                WMRewardAd rewardVideoAd = new WMRewardAd(activity, wMRewardAdRequest);
                hJRewardVideoAd = new HJReward();
                // The same trans ID is kept as the HJReward's uuid so showRewardVideo can put it
                // back into the options at show time.
                hJRewardVideoAd.setUuid(transId);
                hJRewardVideoAd.setRewardVideoAd(rewardVideoAd);
            }
        } catch (Exception e) {
            AdLog.error("激励视频初始化异常：" + e.getMessage());
        }
        return hJRewardVideoAd;
    }

    /**
     * Returns silently, with no listener call, when PermissionChecker.checkPermission(activity, 3)
     * is true. Otherwise it stamps btd with the ad's uuid, writes those options into the ad's
     * request and passes them to show. ads and its reward ad must be non-null, and a
     * caller-supplied btd map is modified in place.
     */
    public static void showRewardVideo(Activity activity,HJReward ads,HashMap<String, Object> btd) {
        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Reward_showRewardVideo");

        if (PermissionChecker.checkPermission(activity, 3)) {
            return;
        }

        if (btd == null)
        {
            btd = new HashMap<>();
        }

        String transIdLocal = ads.getUuid();

        // Overwrites any caller BUSTRANSID_KEY, so the shown ad carries the trans ID generated in
        // loadReward.
        btd.put(HJConstants.BUSTRANSID_KEY, transIdLocal);
        AdLog.info("######## btd: " + transIdLocal);
        ads.getRewardVideoAd().getRequest().setOptions(btd);

        ads.getRewardVideoAd().show(activity, btd);
    }

    /**
     * Reuses the cached interstitial or full-screen ad whose stored placement ID equals the
     * request's. It builds a new WMInterstitialAd when none matches or the match is not ready.
     * Either way the ad's listener is replaced with an InterstitialListenerAdapter for this
     * listener. The cache is neither updated nor cleared, and the request's placement ID must be
     * non-null because equals is called on it.
     */
    public static WMInterstitialAd loadInterstitial(Activity activity, HJInterstitialAdRequest hjAdRequest, final HJOnAdsSdkInterstitialListener listener) {
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Interstitial_initHJAdsSdkInterstitial");

        AdInstanceCache adInstanceCache = AdInstanceCache.getInstance();

            String adId = hjAdRequest.getPlacementId();
            WMInterstitialAd ad = null;
            // The interstitial slot is checked first, so if both cached IDs equal the request's,
            // the interstitial ad wins.
            if (adId.equals(adInstanceCache.interstitialPlacementId)) {
                AdLog.info("##########interstitial setup");
                ad = adInstanceCache.interstitialAd;
            } else if (adId.equals(adInstanceCache.fullScreenPlacementId)) {
                AdLog.info("##########fullScreen setup");
                ad = adInstanceCache.fullScreenAd;
            }

        AdLog.info("##########interstitial setup 1111");
            if (ad == null || !ad.isReady()) {
                ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(hjAdRequest.getPlacementId(), hjAdRequest.getUserId(), hjAdRequest.getOptions()));
            }
            ad.setInterstitialAdListener(new InterstitialListenerAdapter(listener));
            return ad;
    }

    /**
     * When PermissionChecker.checkPermission(activity, 2) is true, the ad is not shown and the
     * listener gets play-start then closed back to back, so a caller waiting for closed still
     * receives it. Otherwise show is called, and later events arrive through the adapter set in
     * loadInterstitial.
     */
    public static void showInterstitial(WMInterstitialAd interstitialAd, Activity activity, HashMap<String, Object> btd, final HJOnAdsSdkInterstitialListener listener) {
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Interstitial_showInterstitial");

        if (PermissionChecker.checkPermission(activity, 2)) {
            listener.onInterstitialAdPlayStart();
            listener.onInterstitialAdClosed();
        }
        else
        {
            interstitialAd.show(activity,btd);
        }
    }

}
