/*
 * Wraps a WindMill native ad created by AdSdkManager.createNativeAd. loadAd passes the caller's
 * listener through NativeAdLoadAdapter. After a load, getNativeAdDataList wraps each SDK data item
 * in an HJNativeAdData.
 */
package com.velmetra.openads;

import ads.bridge.AdSdkManager;
import ads.bridge.NativeAdLoadAdapter;

import android.content.Context;
import android.util.Log;

import com.velmetra.openads.domain.HJNativeAdData;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.req.HJNativeAdRequest;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class HjAdsSdkNativeAd {
    private String placementId;
    private WMNativeAd nativeAd;
    public Context mContext;

    public HjAdsSdkNativeAd(Context ctx, HJNativeAdRequest request) {
        this.mContext = ctx;
        this.placementId = request.getPlacementId();
        nativeAd = AdSdkManager.createNativeAd(ctx, request);
    }

    /**
     * There is no null check here, unlike the splash and reward wrappers, so this depends on
     * createNativeAd returning an ad.
     */
    public void loadAd(HJOnAdsNativeAdLoadListener listener) {
        Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___" + "HJManager_Native_loadNative");
        nativeAd.loadAd(new NativeAdLoadAdapter(listener));
    }

    public void destroy(){
        nativeAd.destroy();
    }

    /**
     * Returns a new list on each call, and an empty list when the SDK list is null or empty.
     * Example: two loaded items give two wrappers in the same order.
     */
    public List<HJNativeAdData> getNativeAdDataList() {
        List<HJNativeAdData> nativeAdContainerDataList = new ArrayList<>();
        if (nativeAd.getNativeADDataList() != null && nativeAd.getNativeADDataList().size() > 0) {
            for (WMNativeAdData windMillNativeAdData : nativeAd.getNativeADDataList()) {
                HJNativeAdData nativeAdData = new HJNativeAdData.Builder().
                        nativeAdData(windMillNativeAdData)
                        .build();
                nativeAdContainerDataList.add(nativeAdData);
            }
        }
        return nativeAdContainerDataList;
    }
}
