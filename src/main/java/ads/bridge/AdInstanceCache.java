/*
 * Builds ads ahead of time and keeps them for the rest of the process. startPreviously reads a dto
 * of placement ids. It builds the reward ad through AdSdkManager.loadReward and the interstitial
 * and full-screen ads through loadInterstitial, starts each load and stores the result in public
 * fields that callers read later. A placement is handled only when its id is non-empty, so an
 * empty or null id leaves that field as it was. The fields are plain public state with no locking,
 * and a later call replaces whatever was cached for the placements it names.
 */
package ads.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.velmetra.openads.HJReward;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.req.HJRewardAdRequest;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;

/**
 * Process-wide ads loaded ahead of time, which AdSdkManager hands out when they are ready.
 */
public final class AdInstanceCache {
    private static final AdInstanceCache instance = new AdInstanceCache();

    public HJReward rewardCache;
    public String interstitialPlacementId;
    public WMInterstitialAd interstitialAd;
    public String fullScreenPlacementId;
    public WMInterstitialAd fullScreenAd;

    public static AdInstanceCache getInstance() {
        return instance;
    }

    /**
     * Builds and loads an ad for each placement the dto names; the reward ad is built as
     * AdSdkManager.loadReward builds it.
     */
    public void startPreviously(HJPrevDto dto, Activity activity) {
        if (!TextUtils.isEmpty(dto.getRewardPlacementId())) {
            HJReward reward = AdSdkManager.loadReward(activity, new HJRewardAdRequest(dto.getRewardPlacementId(), dto.getUserId(), null), null);
            // The load is started before the ad is stored, so a cached reward has had loadAd
            // called on it; whether the load finished is not tracked here.
            reward.getRewardVideoAd().loadAd();
            rewardCache = reward;
        }
        if (!TextUtils.isEmpty(dto.getInterstitialPlacementId())) {
            // The placement id is kept beside the ad so a caller can tell which placement the
            // cached interstitial belongs to.
            interstitialPlacementId = dto.getInterstitialPlacementId();
            interstitialAd = loadInterstitial(activity, interstitialPlacementId, dto.getUserId());
        }
        if (!TextUtils.isEmpty(dto.getFullScreenPlacementId())) {
            fullScreenPlacementId = dto.getFullScreenPlacementId();
            fullScreenAd = loadInterstitial(activity, fullScreenPlacementId, dto.getUserId());
        }
    }

    /**
     * Builds an interstitial with no options and starts its load; the returned ad may still be
     * loading when it is cached.
     */
    private static WMInterstitialAd loadInterstitial(Activity activity, String placementId, String userId) {
        WMInterstitialAd ad = new WMInterstitialAd(activity, new WMInterstitialAdRequest(placementId, userId, null));
        ad.loadAd();
        return ad;
    }
}
