/*
 * Adapts WindMill native-ad load callbacks to the HJ native listener. Success strings pass through
 * unchanged, and any load error becomes HJAdError code "9902" with the WindMill message. The
 * WindMill error code itself is not forwarded.
 */
package ads.bridge;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;

public final class NativeAdLoadAdapter implements WMNativeAd.NativeAdLoadListener {

    public final HJOnAdsNativeAdLoadListener listener;

    @Override
    public void onFeedAdLoad(String s) {
        this.listener.onFeedAdLoad(s);
    }

    @Override
    public void onError(WindMillError windMillError, String s) {
        this.listener.onError(HJAdError.parseErr("9902", windMillError.getMessage()), s);
    }

    public NativeAdLoadAdapter(HJOnAdsNativeAdLoadListener listener) {
        this.listener = listener;
    }
}
