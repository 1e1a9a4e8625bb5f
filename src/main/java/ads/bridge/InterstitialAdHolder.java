/*
 * Owns one WindMill interstitial ad for an activity and placement. The ad is built in the
 * constructor and wired to an InterstitialAdHolderListener that forwards events to the HJ listener
 * without logging.
 */
package ads.bridge;

import android.app.Activity;

import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;

public final class InterstitialAdHolder {

    public HJOnAdsSdkInterstitialListener listener;
    public Activity ownerActivity;
    public String placementId;
    public WMInterstitialAd interstitialAd;


    /**
     * Does nothing when no ad exists. The holder keeps its references after destroy.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Replaces the SDK listener with a new wrapper around the given listener. interstitialAd must
     * already be set, so the constructor calls this last.
     */
    public void setListener(HJOnAdsSdkInterstitialListener listener) {
        this.listener = listener;
        this.interstitialAd.setInterstitialAdListener(new InterstitialAdHolderListener(this.listener));
    }

    public InterstitialAdHolder(Activity ownerActivity, HJInterstitialAdRequest hjAdRequest, HJOnAdsSdkInterstitialListener listener) {
        this.ownerActivity = ownerActivity;
        this.placementId = hjAdRequest.getPlacementId();
        if (this.interstitialAd == null || !this.interstitialAd.isReady()) {
            this.interstitialAd = new WMInterstitialAd(ownerActivity, new WMInterstitialAdRequest(hjAdRequest.getPlacementId(), hjAdRequest.getUserId(), hjAdRequest.getOptions()));
        }
        setListener(listener);
    }
}
