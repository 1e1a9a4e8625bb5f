/*
 * Test listener that implements every SDK callback interface and turns each call into one string
 * in events, so a test can compare the whole order of callbacks with one list. The interstitial
 * and reward callbacks use the same names (load, start, end, closed), so a test should drive only
 * one of those kinds per Recorder. Most failures record only the error code; only the banner load
 * failure records code and message. The last reward verdict and transaction id are kept in fields
 * so tests can inspect them.
 */
package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.windmill.sdk.WindMillAd;

import java.util.ArrayList;
import java.util.List;

/** Records every callback of the SDK's listeners as "name" or "name:detail". */
public class Recorder implements HJOnAdsSdkSplashListener, HJOnAdsSdkBannerListener, HJOnAdsSdkInterstitialListener,
        HJOnAdsSdkRewardListener, HJOnAdsNativeAdLoadListener, WindMillAd.WindMillAdInitListener {
    public final List<String> events = new ArrayList<>();
    public HJRewardVerify verify;
    public String transId;

    /**
     * A null detail gives the bare name; any other detail goes through string concatenation, so
     * add("rewarded", true) gives "rewarded:true" and add("splashFail", 9902) gives
     * "splashFail:9902".
     */
    private void add(String name, Object detail) {
        events.add(detail == null ? name : name + ":" + detail);
    }

    /**
     * Joins code and message, so a banner load failure is recorded as, for example,
     * "bannerError:9902:placement id is empty".
     */
    private static String err(HJAdError e) {
        return e.code + ":" + e.msg;
    }

    @Override public void onSplashAdSuccessLoad(String id) { add("splashLoad", id); }
    @Override public void onSplashAdFailToLoad(HJAdError e, String id) { add("splashFail", e.code); }
    @Override public void onSplashAdSuccessPresent() { add("splashPresent", null); }
    @Override public void onSplashAdClicked() { add("splashClicked", null); }
    @Override public void onSplashClosed() { add("splashClosed", null); }
    @Override public void onAdLoadSuccess(String id) { add("bannerLoad", id); }
    @Override public void onAdLoadError(HJAdError e, String id) { add("bannerError", err(e)); }
    @Override public void onAdShown() { add("bannerShown", null); }
    @Override public void onAdClicked() { add("bannerClicked", null); }
    @Override public void onAdClosed() { add("bannerClosed", null); }
    @Override public void onAdAutoRefreshed() { add("bannerRefreshed", null); }
    @Override public void onAdAutoRefreshFail(HJAdError e, String id) { add("bannerRefreshFail", e.code); }
    @Override public void onInterstitialAdLoadSuccess(String id) { add("load", id); }
    @Override public void onInterstitialAdLoadError(HJAdError e, String id) { add("loadError", e.code); }
    @Override public void onInterstitialAdPlayStart() { add("start", null); }
    @Override public void onInterstitialAdPlayEnd() { add("end", null); }
    @Override public void onInterstitialAdPlayError(HJAdError e, String id) { add("playError", e.code); }
    @Override public void onInterstitialAdClicked() { add("clicked", null); }
    @Override public void onInterstitialAdClosed() { add("closed", null); }
    @Override public void onVideoAdLoadSuccess(String id) { add("load", id); }
    @Override public void onVideoAdLoadError(HJAdError e, String id) { add("loadError", e.code); }
    @Override public void onVideoAdPlayStart() { add("start", null); }
    @Override public void onVideoAdPlayEnd() { add("end", null); }
    @Override public void onVideoAdPlayError(HJAdError e, String id) { add("playError", e.code); }
    @Override public void onVideoAdClicked() { add("clicked", null); }
    @Override public void onVideoAdClosed() { add("closed", null); }

    @Override
    public void onVideoRewarded(String transId, HJRewardVerify verify) {
        this.transId = transId;
        this.verify = verify;
        add("rewarded", verify.isReward());
    }

    @Override public void onFeedAdLoad(String id) { add("feed", id); }
    @Override public void onError(HJAdError e, String id) { add("feedError", e.code); }
    @Override public void onInitSuccess() { add("init", null); }
    /**
     * Only the numeric code is kept and the message is dropped, e.g. "initFailed:5".
     */
    @Override public void onInitFailed(int code, String msg) { add("initFailed", code); }
}
