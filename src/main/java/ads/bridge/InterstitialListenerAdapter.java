/*
 * Works like InterstitialAdHolderListener, but first logs each event under the HJ######TAG tag
 * with the process ID, plus the WindMill code and message for errors. AdInfo is used only for the
 * log line and is not passed on.
 */
package ads.bridge;

import android.os.Process;
import android.util.Log;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.models.AdInfo;

public final class InterstitialListenerAdapter implements WMInterstitialAdListener {

    public final HJOnAdsSdkInterstitialListener listener;
    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        // adInfo.toString() runs for the log line, so a null AdInfo throws before the listener is
        // notified; the same holds in every AdInfo callback here.
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Interstitial_onInterstitialAdPlayEnd=" + adInfo.toString());
        this.listener.onInterstitialAdPlayEnd();
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
        Log.d("HJ######TAG", "___" + Process.myPid() + "___HJManager_Interstitial_onInterstitialAdLoadError=" + windMillError.getErrorCode() + ":" + windMillError.getMessage() + ":" + s);
        this.listener.onInterstitialAdLoadError(HJAdError.parseErr("9902",windMillError.getMessage()), s);
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
        Log.d("HJ######TAG",  "___" + Process.myPid() + "___HJManager_Interstitial_onInterstitialAdPlayError=" + windMillError.getErrorCode() + ":" + windMillError.getMessage() + ":" + s);
        // Play errors are delivered to onInterstitialAdLoadError with code "9903", so the listener
        // separates them from load errors ("9902") only by that code.
        this.listener.onInterstitialAdLoadError(HJAdError.parseErr("9903",windMillError.getMessage()), s);
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___HJManager_Interstitial_onInterstitialAdLoadSuccess=" + s);

        this.listener.onInterstitialAdLoadSuccess(s);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Interstitial_onInterstitialAdPlayStart=" + adInfo.toString());
        this.listener.onInterstitialAdPlayStart();
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {


        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Interstitial_onInterstitialAdClicked=" + adInfo.toString());

        this.listener.onInterstitialAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {


        Log.d("HJ######TAG", "___" + Process.myPid() +  "___HJManager_Interstitial_onInterstitialAdClosed=" + adInfo.toString());

        this.listener.onInterstitialAdClosed();
    }

    /**
     * Every callback dereferences this listener, so it must be non-null.
     */
    public InterstitialListenerAdapter(HJOnAdsSdkInterstitialListener listener) {
        this.listener = listener;
    }
}
