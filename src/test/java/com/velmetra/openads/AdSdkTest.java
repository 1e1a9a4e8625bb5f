/*
 * Robolectric tests that drive the SDK's public ad wrappers (setup, splash, banner, interstitial,
 * reward, native and preload) and check the callbacks they send to one shared Recorder, in order.
 * The singletons HJStorage, WindMillAd and AdInstanceCache live across tests, so setUp resets the
 * show counter and waits until no config upload thread is alive; otherwise a strategy fetch from
 * an earlier start could land mid-test. The tests reach into private state through
 * ReflectionHelpers, such as the strategy map, curReward and interstitialHolder, to check what a
 * wrapper holds. Then they let time pass with idle or poll with await until the expected callbacks
 * have arrived.
 */
package com.velmetra.openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hj.huijing.app.AppTestBase;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.velmetra.openads.constant.HJConstants;
import com.velmetra.openads.core.HJAdManger;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.req.HJBannerAdRequest;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.velmetra.openads.req.HJNativeAdRequest;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.velmetra.openads.req.HJSplashAdRequest;
import com.windmill.sdk.WindMillAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ads.bridge.AdInstanceCache;
import ads.bridge.InterstitialAdHolder;
import config.ConfigUploader;

public class AdSdkTest extends AppTestBase {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test method, so this Recorder starts empty in every
     * test and its event list holds only that test's callbacks.
     */
    private final Recorder rec = new Recorder();

    /** Waits for the strategies that App's start fetches, so that none of them lands during a test. */
    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the splash and
        // interstitial calls see a live activity until a test calls finish() on purpose.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The follow-up tests assert exact values of this counter (1 after the first show, 0 after
        // the follow-up fires), so it must start each test at zero.
        HJStorage.getInstance().countPointsShow = 0;
        await(AdSdkTest::uploadsDone);
    }

    /**
     * True once no live thread is named "hj-config-upload"; getAllStackTraces lists only live
     * threads, so an upload thread that has finished no longer counts.
     */
    private static boolean uploadsDone() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("hj-config-upload"));
    }

    @Test
    public void setupForwardsSettingsStartsWindMillAndFetchesStrategies() throws Exception {
        // The three settings are set to false and then read back from WindMillAd and HJAdManger,
        // which shows that the wrapper passes them on rather than keeping its own copy.
        HJAdsSdk sdk = HJAdsSdk.sharedAds();
        sdk.setDebugEnable(false);
        sdk.setAdult(false);
        sdk.setPersonalizedAdvertisingOn(false);
        WindMillAd windMill = WindMillAd.sharedAds();
        assertFalse(windMill.isDebugEnable() || windMill.isAdult() || windMill.isPersonalizedAdvertisingOn());
        assertFalse(HJAdManger.getInstance().debug);
        sdk.setDebugEnable(true);

        // Clearing the strategy map first means the await below passes only when this start's own
        // fetch stores reward_1001, not because an earlier test left it there.
        strategies().clear();
        ReflectionHelpers.setField(windMill, "c", false);
        sdk.setWindMillAdInitListener(rec);
        sdk.startWithAppId(RuntimeEnvironment.getApplication(), "hj_app_1001");
        idle(10);
        // Within 10 ms of idling, the init listener set before the start gets exactly one success
        // callback and no failure.
        assertEquals(Arrays.asList("init"), rec.events);
        await(() -> HJStorage.getInstance().getStrategy("reward_1001") != null);
        // The fetched strategy for reward_1001 has two third-platform entries; that count comes
        // from the config data served for hj_app_1001.
        assertEquals(2, HJStorage.getInstance().getStrategy("reward_1001").getThirdPlatInfo().size());
    }

    @Test
    public void setupWithEmptyIdOrNoServerStaysWithoutStrategies() throws Exception {
        WindMillAd windMill = WindMillAd.sharedAds();
        strategies().clear();
        ReflectionHelpers.setField(windMill, "c", false);
        HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "");
        // After an empty app id, the field c that was cleared above is still false.
        assertFalse((Boolean) ReflectionHelpers.getField(windMill, "c"));

        // The config URL is moved to port 9 on loopback, where the fetch is expected to fail; the
        // finally block puts back the old value so later tests fetch from the usual address.
        String url = System.getProperty(ConfigUploader.URL_SETTING);
        System.setProperty(ConfigUploader.URL_SETTING, "http://127.0.0.1:9/none");
        try {
            HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), "hj_app_1001");
            await(AdSdkTest::uploadsDone);
        } finally {
            System.setProperty(ConfigUploader.URL_SETTING, url);
        }
        // A start whose fetch fails still hands its app id to WindMillAd but stores no strategies.
        assertEquals("hj_app_1001", windMill.getAppId());
        assertTrue(strategies().isEmpty());
    }

    @Test
    public void splashLoadsShowsAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        HJAdsSdkSplash splash = new HJAdsSdkSplash(activity, new HJSplashAdRequest("splash_t", null, null), rec);
        // The splash loads and then presents, with one child added to the container. After 3000
        // more ms of idling it closes and removes that child again, so the container is empty.
        splash.loadAndShow(container);
        idle(100);
        assertEquals(Arrays.asList("splashLoad:splash_t", "splashPresent"), rec.events);
        assertEquals(1, container.getChildCount());
        idle(3000);
        assertEquals("splashClosed", rec.events.get(2));
        assertEquals(0, container.getChildCount());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        // The overload that takes an Activity adds the splash to the window's decor view, which is
        // why that view's child count grows by exactly one.
        new HJAdsSdkSplash(activity, new HJSplashAdRequest("splash_t", null, null), rec).loadAndShow(activity);
        idle(100);
        assertEquals(views + 1, decor.getChildCount());

        HJAdsSdkSplash only = new HJAdsSdkSplash(activity, new HJSplashAdRequest("splash_t", null, null), rec);
        // loadAdOnly followed by showAd splits loading from showing: isReady turns true after
        // loading, and only showAd puts the view into the container.
        only.loadAdOnly();
        idle(100);
        assertTrue(only.isReady());
        only.showAd(container);
        idle(100);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashWithoutContainerOrLiveActivityFailsWith9902() {
        HJAdsSdkSplash splash = new HJAdsSdkSplash(activity, new HJSplashAdRequest("splash_t", null, null), rec);
        // Three calls fail, each with 9902: a null container, showAd on a splash that never
        // loaded, and a load on a finished activity. None of them makes the splash ready.
        splash.loadAndShow((ViewGroup) null);
        splash.showAd(null);
        activity.finish();
        new HJAdsSdkSplash(activity, new HJSplashAdRequest("splash_t", null, null), rec).loadAndShow(new FrameLayout(activity));
        idle(100);
        assertEquals(Arrays.asList("splashFail:9902", "splashFail:9902", "splashFail:9902"), rec.events);
        assertFalse(splash.isReady());
    }

    @Test
    public void bannerLoadsAndShowsAloneInItsContainer() {
        HJAdsSdkBanner banner = new HJAdsSdkBanner(activity, rec);
        banner.loadAd(new HJBannerAdRequest("banner_t", null, null));
        idle(10);
        assertEquals(Arrays.asList("bannerLoad:banner_t"), rec.events);
        assertTrue(banner.isReady());
        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        // showAd replaces whatever the container already holds: the plain View added above is gone
        // and the banner is the only child.
        banner.showAd(container);
        assertEquals(1, container.getChildCount());
        // A second showAd with explicit LayoutParams still leaves one child, and that child now
        // has width 300.
        banner.showAd(container, new ViewGroup.LayoutParams(300, 50));
        assertEquals(1, container.getChildCount());
        assertEquals(300, container.getChildAt(0).getLayoutParams().width);

        HJAdsSdkBanner failing = new HJAdsSdkBanner(activity, rec);
        failing.loadAd(new HJBannerAdRequest("", null, null));
        idle(10);
        // Index 1, because the first event is the successful banner load; an empty placement id
        // fails with code 9902 and the message recorded through err.
        assertEquals("bannerError:9902:placement id is empty", rec.events.get(1));
        assertFalse(failing.isReady());
    }

    @Test
    public void interstitialLoadsPlaysAndSwapsListener() {
        HJAdsSdkInterstitial ad = new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest("inter_t", null, null), rec);
        ad.loadAd();
        idle(10);
        // No idle follows this second loadAd, yet its success is already recorded, so loading an
        // interstitial that is already loaded reports success at once.
        ad.loadAd();
        assertEquals(Arrays.asList("load:inter_t", "load:inter_t"), rec.events);
        ad.show(activity, new HashMap<>());
        // Showing with an activity gives start, end and closed in that order once 3000 ms have
        // passed; the two load events sit at indexes 0 and 1.
        idle(3000);
        assertEquals(Arrays.asList("start", "end", "closed"), rec.events.subList(2, 5));

        Recorder swapped = new Recorder();
        // After the swap, callbacks go to the new Recorder: show(null) reports loadError with 9903
        // there, and destroy leaves the ad not ready.
        ad.setInterstitialAdListener(swapped);
        ad.show(null);
        idle(10);
        assertEquals(Arrays.asList("loadError:9903"), swapped.events);
        ad.destroy();
        assertFalse(ad.isReady());
    }

    @Test
    public void interstitialErrorsAndFinishingActivity() {
        HJAdsSdkInterstitial failing = new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest("", null, null), rec);
        failing.loadAd();
        idle(10);
        activity.finish();
        // Showing on a finished activity records start and closed straight away with no end
        // between them; the earlier empty-placement load had already failed with 9902.
        failing.show(activity, null);
        assertEquals(Arrays.asList("loadError:9902", "start", "closed"), rec.events);
    }

    @Test
    public void rewardLoadsPlaysAndRewardsWithItsTransId() {
        HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("reward_t", "u1", null), rec);
        reward.loadAd();
        idle(10);
        // The HJReward that served this load is kept so the test can check that a show swaps it
        // out and releases it.
        HJReward first = ReflectionHelpers.getField(reward, "curReward");
        reward.show(new HashMap<>());
        idle(100);
        // 100 ms after show, curReward is a new object and the wrapper is ready again: a fresh
        // reward is loaded while the first one is still playing.
        assertNotSame(first, ReflectionHelpers.getField(reward, "curReward"));
        assertTrue(reward.isReady());
        idle(3000);
        assertEquals(Arrays.asList("load:reward_t", "start", "rewarded:true", "end", "closed"), rec.events);
        assertNotNull(rec.transId);
        // After the full start, rewarded, end and closed sequence with a transaction id, the first
        // HJReward no longer holds its video ad.
        assertNull(first.getRewardVideoAd());

        Recorder moved = new Recorder();
        // The moved listener gets every callback of the next show. resetOption leaves the current
        // request with no options, so that show rewards with the default verdict true.
        reward.refreshRewardedAdListener(moved);
        reward.resetOption();
        HJReward current = ReflectionHelpers.getField(reward, "curReward");
        assertTrue(current.getRewardVideoAd().getRequest().getOptions().isEmpty());
        reward.show(activity, new HashMap<>());
        idle(3000);
        assertEquals(Arrays.asList("start", "rewarded:true", "end", "closed"), moved.events);
        reward.destroy();
        assertFalse(reward.isReady());
    }

    @Test
    public void rewardVerdictFromOptions() {
        // Each case is an option key and value plus an errorMsg. rewardVerify=false with no
        // message gives the fixed default message; errorCode "10111" with "denied" gives "denied".
        // Both cases end with isReward false and error code 10111.
        Object[][] cases = {{"rewardVerify", false, null}, {"errorCode", "10111", "denied"}};
        for (Object[] c : cases) {
            Recorder r = new Recorder();
            HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("reward_t", null, null), r);
            reward.loadAd();
            idle(10);
            HashMap<String, Object> options = new HashMap<>();
            options.put((String) c[0], c[1]);
            options.put("errorMsg", c[2]);
            reward.show(options);
            idle(3000);
            assertFalse(r.verify.isReward());
            assertEquals("10111", r.verify.getErrorCode());
            assertEquals(c[2] == null ? "奖励校验未通过" : c[2], r.verify.getErrorMsg());
        }
    }

    @Test
    public void followUpInterstitialSwitchesAppIdsAndShowsOnClose() throws Exception {
        HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("reward_1001", null, null), rec);
        reward.loadAd();
        idle(10);
        // The first show of reward_1001 only raises the counter to 1 and makes no follow-up
        // holder; the second show below is the one that fires the follow-up.
        reward.show(null);
        idle(3000);
        assertEquals(1, HJStorage.getInstance().countPointsShow);
        assertNull(ReflectionHelpers.getField(reward, "interstitialHolder"));

        reward.show(null);
        idle(10);
        // When the follow-up fires, the counter goes back to 0 and the WindMill, Ks and GDT app
        // ids switch to their 2001 values while the interstitial_2001 holder loads.
        assertEquals(0, HJStorage.getInstance().countPointsShow);
        assertEquals("hj_app_2001", WindMillAd.sharedAds().getAppId());
        assertEquals("ks_2001", KsAdSDK.getAppId());
        assertEquals("gdt_2001", GDTAdSdk.getAppId());
        InterstitialAdHolder holder = ReflectionHelpers.getField(reward, "interstitialHolder");
        assertEquals("interstitial_2001", holder.placementId);
        // Once the follow-up interstitial is ready, the app ids are back at their 1001 values.
        // After the reward closes, the interstitial is shown and is no longer ready.
        await(() -> holder.interstitialAd.isReady());
        assertEquals("hj_app_1001", WindMillAd.sharedAds().getAppId());
        assertEquals("ks_1001", KsAdSDK.getAppId());
        idle(3000);
        assertFalse(holder.interstitialAd.isReady());
    }

    @Test
    public void followUpRulesForOtherStrategies() throws Exception {
        // org.json's lenient parser accepts unquoted keys and single quotes, so nextAdvertType is
        // the string "2" or "3" and countPoints is 1, which makes the very first show fire the
        // follow-up.
        HJStorage.getInstance().setStrategy(new HJAdDto(new JSONObject("{placementId:reward_t2, nextAdvertId:i2, nextAdvertType:'2', countPoints:1}")));
        HJStorage.getInstance().setStrategy(new HJAdDto(new JSONObject("{placementId:reward_t3, nextAdvertId:i3, nextAdvertType:'3', countPoints:1}")));
        for (String placement : new String[]{"reward_t2", "reward_t3"}) {
            HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest(placement, null, null), rec);
            reward.loadAd();
            idle(10);
            reward.show(null);
            idle(10);
            assertEquals(0, HJStorage.getInstance().countPointsShow);
            InterstitialAdHolder holder = ReflectionHelpers.getField(reward, "interstitialHolder");
            // Type "2" creates no holder and type "3" creates one for i3; in both cases the
            // WindMill app id stays hj_app_1001.
            assertEquals(placement.equals("reward_t3") ? "i3" : null, holder == null ? null : holder.placementId);
            assertEquals("hj_app_1001", WindMillAd.sharedAds().getAppId());
        }
    }

    @Test
    public void nativeAdLoadsItsCountOrFails() {
        HjAdsSdkNativeAd ad = new HjAdsSdkNativeAd(activity, new HJNativeAdRequest("native_t", null, 3, null));
        assertTrue(ad.getNativeAdDataList().isEmpty());
        // Both loads are started before idling. The good one returns the requested count of 3
        // items, the empty placement fails with 9902, and destroy empties the list again.
        ad.loadAd(rec);
        new HjAdsSdkNativeAd(activity, new HJNativeAdRequest("", null, 3, null)).loadAd(rec);
        idle(10);
        assertEquals(Arrays.asList("feed:native_t", "feedError:9902"), rec.events);
        assertEquals(3, ad.getNativeAdDataList().size());
        ad.destroy();
        assertTrue(ad.getNativeAdDataList().isEmpty());
    }

    @Test
    public void preloadedAdsAreHandedOut() {
        // One HJPrevDto preloads a reward, an interstitial and a full-screen ad into
        // AdInstanceCache under the user id u1.
        HJAdsSdk.sharedAds().startAdPreviously(activity, new HJPrevDto("reward_p", "inter_p", "full_p", "u1"));
        idle(10);
        AdInstanceCache cache = AdInstanceCache.getInstance();
        assertTrue(cache.rewardCache.getRewardVideoAd().isReady());
        HJReward cached = cache.rewardCache;
        HJAdsSdkReward reward = new HJAdsSdkReward(activity, new HJRewardAdRequest("reward_p", null, null), rec);
        // The first reward wrapper for reward_p takes the very cached HJReward object. A second
        // wrapper for the same placement is not ready, so the cache hands the reward out once.
        assertSame(cached, ReflectionHelpers.getField(reward, "curReward"));
        assertFalse(new HJAdsSdkReward(activity, new HJRewardAdRequest("reward_p", null, null), rec).isReady());

        assertTrue(new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest("inter_p", null, null), rec).isReady());
        // Once the cached full-screen ad is destroyed, a new wrapper for full_p is not ready,
        // whereas the wrapper for inter_p was ready straight from the cache.
        cache.fullScreenAd.destroy();
        HJAdsSdkInterstitial replaced = new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest("full_p", null, null), rec);
        assertFalse(replaced.isReady());
        assertEquals("u1", cache.interstitialAd.getRequest().getUserId());
    }

    /**
     * Reads HJStorage's private strategy map by reflection, so tests can clear it before a fetch
     * and check whether it is empty afterwards.
     */
    private static Map<String, HJAdDto> strategies() {
        return ReflectionHelpers.getField(HJStorage.getInstance(), "strategies");
    }
}
