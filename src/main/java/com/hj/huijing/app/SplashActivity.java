/*
 * Shows a launch screen that leads to MainActivity either through a splash ad or after a fixed
 * delay. onCreate draws the layout under a transparent status bar, then branches on
 * SdkConfig2.splashAdEnabled. loadSplashAd requests the ad into the splashAdContainer view and
 * moves on when the ad fails to load or is closed. startMainActivity finishes this activity so it
 * leaves the back stack.
 */
package com.hj.huijing.app;

import app.sdk.SdkConfig2;

import app.util.LogUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static entry point used by the anonymous callbacks, which pass SplashActivity.this.
     */
    public static void goToMain(SplashActivity splashActivity) {
        splashActivity.startMainActivity();
    }

    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here means pressing back in MainActivity does not return to the splash.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The transparent status bar together with the layout-fullscreen flags lets the splash
        // layout extend under the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Show the splash ad when enabled, otherwise open the main screen after a short delay
        if (SdkConfig2.splashAdEnabled) {
            loadSplashAd();
        } else {
            // A Handler with no looper argument binds to the calling thread, the main thread here;
            // main opens after 2000 ms unless the user has left the splash screen by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) goToMain(SplashActivity.this);
                }
            }, 2000);
        }
    }

    public final void loadSplashAd() {
        HJSplashAdRequest splashRequest = new HJSplashAdRequest(SdkConfig2.splashPlacementId, null, null);
        // With auto-hide disabled, leaving the ad is handled here through onSplashClosed and
        // onSplashAdFailToLoad.
        splashRequest.setDisableAutoHideAd(true);
        HJAdsSdkSplash splashSdk = new HJAdsSdkSplash(this, splashRequest, new HJOnAdsSdkSplashListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {

            }

            @Override
            public void onSplashAdFailToLoad(HJAdError error, String placementId) {
                // A load failure goes straight to the main screen, so the user is never left on an
                // empty splash.
                goToMain(SplashActivity.this);
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.d("###########onSplashAdClicked");
            }

            @Override
            public void onSplashClosed() {
                LogUtils.d("###########onSplashAdClicked");
                // Only a load failure or a close navigates onward; a successful load or present
                // does nothing, so the ad stays until it is closed.
                goToMain(SplashActivity.this);
            }

            @Override
            public void onSplashAdSuccessPresent() {
            }
        });

        splashSdk.loadAndShow(findViewById(R.id.splashAdContainer));
    }

}
