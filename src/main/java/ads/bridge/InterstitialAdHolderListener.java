/*
 * Forwards each WindMill interstitial event to an HJ interstitial listener without logging,
 * dropping AdInfo arguments and converting WindMill errors with HJAdError.parseErr. Load errors
 * use code "9902" and play errors "9903", but both go to onInterstitialAdLoadError, so the
 * listener can tell them apart only by the code.
 */
package ads.bridge;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;

public final class InterstitialAdHolderListener implements WMInterstitialAdListener {

    public final HJOnAdsSdkInterstitialListener listener;
    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {

        this.listener.onInterstitialAdPlayEnd();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String s) {

        this.listener.onInterstitialAdLoadError(HJAdError.parseErr("9902",windMillError.getMessage()), s);
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
        this.listener.onInterstitialAdLoadError(HJAdError.parseErr("9903",windMillError.getMessage()), s);
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {

        this.listener.onInterstitialAdLoadSuccess(s);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {

        this.listener.onInterstitialAdPlayStart();
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {


        this.listener.onInterstitialAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {

        this.listener.onInterstitialAdClosed();
    }

    /**
     * The listener is not null-checked, so a null one fails on the first callback.
     */
    public InterstitialAdHolderListener(HJOnAdsSdkInterstitialListener listener) {
        this.listener = listener;
    }
}
