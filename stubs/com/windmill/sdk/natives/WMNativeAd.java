// Stand-in for the WindMill ad SDK: a native ad that loads its request's count of items.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }

    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> dataList = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    /**
     * Builds the requested count of items locally, unlike the real SDK, which loads its ads from a
     * server.
     */
    public void loadAd(NativeAdLoadListener listener) {
        WindMillAd.post(0, () -> {
            if (!request.canLoad()) {
                listener.onError(new WindMillError(600001, "placement id is empty"), request.getPlacementId());
                return;
            }
            dataList.clear();
            for (int i = 1; i <= request.getAdCount(); i++) {
                dataList.add(new WMNativeAdData(request.getPlacementId() + " #" + i));
            }
            listener.onFeedAdLoad(request.getPlacementId());
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    public void destroy() {
        dataList.clear();
    }
}
