/*
 * Drives the app under Robolectric through SDK and HTTP client start-up, the splash screen's ad
 * and timeout paths, the main screen's navigation, the ContentActivity, TubeActivity and
 * TubeCsjActivity screens with their reward unlocks, and the rounded frame's clipping. Tests
 * change app state through public static SdkConfig2 fields, AdGate preference keys, and activity
 * fields such as contentPage, tubePage, params and rewardAd. Static SdkConfig2 values outlive each
 * test, so the changed fields are captured when each test instance is built and written back in
 * restoreSettings. Restoring waits until the ad SDK's app id is back to the channel id. Screens
 * are driven by clicks and touches, with looper time advanced by idle and results read from
 * started intents and ShadowLog lines.
 */
package com.hj.huijing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.djx.DJXSdk;
import com.hj.huijing.app.content.ContentActivity;
import com.hj.huijing.app.tube.TubeActivity;
import com.hj.huijing.app.tube.TubeCsjActivity;
import com.hj.huijing.view.TestKSFrameLayout;
import com.velmetra.openads.HJStorage;
import com.velmetra.openads.constant.HJConstants;
import com.windmill.sdk.WindMillAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import ads.AdGate;
import app.sdk.ContextHolder;
import app.sdk.SdkConfig2;
import app.util.PrefsUtils;
import http.HttpClientHolder;

public class AppTest extends AppTestBase {
    /**
     * Read when the test instance is constructed, before the test body changes anything, so
     * restoreSettings puts back these values.
     */
    private final String pangleAppId = SdkConfig2.pangleAppId;
    private final String splashPlacementId = SdkConfig2.splashPlacementId;
    private final String rewardPlacementId = SdkConfig2.rewardPlacementId;

    /** Two reward plays switch app ids for the follow-up interstitial, which switches back when it loads. */
    @After
    public void restoreSettings() throws Exception {
        // Runs the main looper for up to 10 s until the ad SDK reports the channel id again, and
        // only then restores the fields.
        await(() -> SdkConfig2.channelId.equals(WindMillAd.sharedAds().getAppId()));
        SdkConfig2.pangleAppId = pangleAppId;
        SdkConfig2.splashPlacementId = splashPlacementId;
        SdkConfig2.rewardPlacementId = rewardPlacementId;
        // splashOpensMainWhenTheAdFailsOrIsOff turns this off, so it is set back to true after
        // every test.
        SdkConfig2.splashAdEnabled = true;
    }

    @Test
    public void startUpSetsUpSdksClientAndContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the Application before the test body runs. 100 ms of looper time
        // lets work posted during start-up run before the checks.
        idle(100);
        assertEquals(SdkConfig2.channelId, WindMillAd.sharedAds().getAppId());
        assertTrue(WindMillAd.sharedAds().isAdult());
        assertTrue(DJXSdk.isStartSuccess());
        // The reward placement's strategy comes from the configuration server that AppTestBase
        // starts, so it is awaited rather than checked at once.
        await(() -> HJStorage.getInstance().getStrategy(SdkConfig2.rewardPlacementId) != null);
        assertEquals(3000, HttpClientHolder.getClient().connectTimeoutMillis());
        assertEquals(3000, HttpClientHolder.getClient().readTimeoutMillis());
        assertSame(app, ContextHolder.getInstance().getContext());
    }

    @Test
    public void startUpWithoutPangleAppIdStartsNoDramaSdk() {
        // Resets the SDK's private static flags by reflection, so a start done by the earlier
        // onCreate does not show through isStartSuccess.
        ReflectionHelpers.setStaticField(DJXSdk.class, "initialised", false);
        ReflectionHelpers.setStaticField(DJXSdk.class, "started", false);
        SdkConfig2.pangleAppId = "";
        // Runs onCreate a second time by hand on the same Application, this time with an empty app
        // id.
        RuntimeEnvironment.getApplication().onCreate();
        idle(100);
        assertFalse(DJXSdk.isStartSuccess());
    }

    @Test
    public void splashShowsAdThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        ViewGroup container = splash.findViewById(R.id.splashAdContainer);
        // After 100 ms the ad view is the container's only child, and no next screen is queued
        // yet.
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Five more seconds of looper time carry the splash past its ad. The container empties,
        // MainActivity is started and the splash finishes.
        idle(5000);
        assertEquals(0, container.getChildCount());
        assertStarted(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainWhenTheAdFailsOrIsOff() {
        // With an empty placement id the splash goes on to MainActivity within 100 ms.
        SdkConfig2.splashPlacementId = "";
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        assertStarted(failed, MainActivity.class);

        // With the ad off, nothing is started at 1900 ms but MainActivity is started by 2100 ms.
        // So the splash's wait ends between those two times.
        SdkConfig2.splashAdEnabled = false;
        SplashActivity off = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1900);
        assertNull(shadowOf(off).peekNextStartedActivity());
        idle(200);
        assertStarted(off, MainActivity.class);
        assertTrue(off.isFinishing());
    }

    @Test
    public void mainScreenOpensEachScreen() {
        // A fixed ANDROID_ID lets the userId extra of both tube screens be compared with it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "android-42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // assertStarted consumes each click's intent, so each check sees only the intent from the
        // click just before it.
        main.findViewById(R.id.btn_content).performClick();
        assertStarted(main, ContentActivity.class);
        main.findViewById(R.id.btn_tube).performClick();
        assertEquals("android-42", assertStarted(main, TubeActivity.class).getStringExtra("userId"));
        main.findViewById(R.id.btn_tube_csj).performClick();
        assertEquals("android-42", assertStarted(main, TubeCsjActivity.class).getStringExtra("userId"));
    }

    @Test
    public void shortVideosReachListenersUntilDestroyed() {
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class).setup();
        ContentActivity activity = controller.get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment in the container is the same object that contentPage holds.
        assertSame(activity.contentPage.getFragment(), page);
        List<Button> items = buttons(activity, R.id.fragment_container);
        // The log is cleared right before the click, so the checks see only lines produced by that
        // click.
        ShadowLog.clear();
        items.get(0).performClick();
        assertTrue(logged("ContentActivity", "页面Enter"));
        assertTrue(logged("ContentActivity", "播放Start"));

        // After destroy, clicking another item must no longer log the same entry text under
        // ContentActivity.
        controller.pause().stop().destroy();
        ShadowLog.clear();
        items.get(1).performClick();
        assertFalse(logged("ContentActivity", "页面Enter"));
    }

    @Test
    public void shortVideosWithAdsBlockedHaveNoListenersAndBackFinishes() {
        // commit writes the flag synchronously, so the activity built next reads it.
        PrefsUtils.getPrefs().edit().putBoolean(AdGate.KEY_ADS_BLOCKED, true).commit();
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ShadowLog.clear();
        buttons(activity, R.id.fragment_container).get(0).performClick();
        assertFalse(logged("ContentActivity", "页面Enter"));
        ImageView back = activity.findViewById(R.id.iv_back);
        ViewGroup button = (ViewGroup) back.getParent();
        // The back control is a ViewGroup holding the ImageView and, as its second child, the
        // label checked here.
        TextView word = (TextView) button.getChildAt(1);
        assertEquals("返回", word.getText().toString());
        // getCurrent picks the drawable for the current state. Its colour before the press is kept
        // for comparison.
        int color = ((GradientDrawable) back.getDrawable().getCurrent()).getColor().getDefaultColor();
        // Centre of the label in the parent group's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = word.getLeft() + word.getWidth() / 2f, y = word.getTop() + word.getHeight() / 2f;
        // Events go to the parent group, so the group's touch handling produces both the colour
        // change and the finish.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(200);
        // After 200 ms held down, the image's colour differs from the unpressed one.
        assertNotEquals(color, ((GradientDrawable) back.getDrawable().getCurrent()).getColor().getDefaultColor());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniDramaRewardUnlocksEpisodesAndReusesTheReadyAd() {
        // Both extras are expected to reach the activity's params map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TubeActivity.class)
                .putExtra("userId", "u1").putExtra("extraData", "x1");
        TubeActivity activity = Robolectric.buildActivity(TubeActivity.class, intent).setup().get();
        List<Button> episodes = buttons(activity, R.id.fragment_container);
        assertTrue(activity.tubePage.getFragment().isAdded());
        // Clicks the episode at index 1. Five seconds of looper time let the reward flow complete,
        // after which its text no longer contains locked.
        episodes.get(1).performClick();
        idle(5000);
        assertFalse(episodes.get(1).getText().toString().contains("locked"));
        assertEquals("u1", activity.params.get("userId"));
        assertEquals("x1", activity.params.get("extraData"));
        // A transaction id is added under HJConstants.BUSTRANSID_KEY next to the two extras.
        assertNotNull(activity.params.get(HJConstants.BUSTRANSID_KEY));

        // The second unlock must reuse this same ad object.
        Object firstAd = activity.rewardAd;
        episodes.get(2).performClick();
        idle(5000);
        assertSame(firstAd, activity.rewardAd);
        assertFalse(episodes.get(2).getText().toString().contains("locked"));
    }

    @Test
    public void miniDramaStaysLockedWithoutAReward() {
        // With an empty reward placement id, episode 1 keeps locked in its text after 5 s.
        SdkConfig2.rewardPlacementId = "";
        TubeActivity failing = Robolectric.buildActivity(TubeActivity.class).setup().get();
        buttons(failing, R.id.fragment_container).get(1).performClick();
        idle(5000);
        assertTrue(buttons(failing, R.id.fragment_container).get(1).getText().toString().contains("locked"));

        SdkConfig2.rewardPlacementId = rewardPlacementId;
        // Each pass clears all preferences and sets only one of the two keys. This shows that
        // either key alone leaves rewardAd null and the episode locked.
        for (String key : new String[]{AdGate.KEY_ADS_BLOCKED, AdGate.KEY_REWARD_DISABLED}) {
            PrefsUtils.getPrefs().edit().clear().putBoolean(key, true).commit();
            TubeActivity activity = Robolectric.buildActivity(TubeActivity.class).setup().get();
            Button episode = buttons(activity, R.id.fragment_container).get(1);
            episode.performClick();
            idle(5000);
            assertNull(activity.rewardAd);
            assertTrue(episode.getText().toString().contains("locked"));
        }
    }

    @Test
    public void dramaHomeUnlocksLockSetEpisodesWithACustomRewardAd() {
        TubeCsjActivity activity = Robolectric.buildActivity(TubeCsjActivity.class).setup().get();
        List<Button> episodes = buttons(activity, R.id.drama_container);
        // dramaFreeSet is used as the index of the first locked episode, so indices below it start
        // unlocked.
        int first = SdkConfig2.dramaFreeSet;
        assertTrue(episodes.get(first).getText().toString().contains("locked"));
        ShadowLog.clear();
        episodes.get(first).performClick();
        // Both lines are logged synchronously by the click. The end line appears only after 5 s of
        // looper time.
        assertTrue(logged("TubeCsjActivity", "unlockFlowStart"));
        assertTrue(logged("TubeCsjActivity", "showCustomAd"));
        idle(5000);
        assertTrue(logged("TubeCsjActivity", "unlockFlowEnd"));
        // One reward unlocks dramaLockSet episodes from first. For example, with dramaFreeSet 3
        // and dramaLockSet 2, indices 3 and 4 unlock and index 5 is the next locked one.
        int unlockedUpTo = first + SdkConfig2.dramaLockSet;
        episodes.get(unlockedUpTo).performClick();
        idle(5000);
        // After two rewards, every index below first plus twice dramaLockSet must be unlocked and
        // every later one locked. In the example above, 0 to 6 are unlocked and 7 onward locked.
        for (int i = 0; i < episodes.size(); i++) {
            boolean unlocked = i < unlockedUpTo + SdkConfig2.dramaLockSet;
            assertEquals("episode " + (i + 1), unlocked, !episodes.get(i).getText().toString().contains("locked"));
        }
    }

    @Test
    public void roundedFrameClipsToItsCornersOnlyWithARadius() {
        TestKSFrameLayout frame = new TestKSFrameLayout(RuntimeEnvironment.getApplication(), null);
        // A 100 by 50 layout gives the bounds expected for the first clip.
        frame.layout(0, 0, 100, 50);
        RecordingCanvas unclipped = new RecordingCanvas();
        frame.draw(unclipped);
        // Without a radius, drawing sets no clip path at all.
        assertEquals(0, unclipped.clips.size());

        frame.setRadius(10);
        RecordingCanvas canvas = new RecordingCanvas();
        frame.draw(canvas);
        // With a radius, two clipPath calls are recorded, the first bounding the whole view. A
        // save count back at 1 shows every save during draw was restored.
        assertEquals(2, canvas.clips.size());
        assertEquals(new RectF(0, 0, 100, 50), canvas.clips.get(0));
        assertEquals(1, canvas.getSaveCount());
    }

    /** Records the bounds of each clip path. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Bounds of each clip path, in call order.
         */
        final List<RectF> clips = new ArrayList<>();

        RecordingCanvas() {
            // A real bitmap gives the canvas the frame's 100 by 50 size.
            super(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        }

        @Override
        public boolean clipPath(Path path) {
            RectF bounds = new RectF();
            // Passing true asks for exact bounds of the path rather than bounds of its control
            // points.
            path.computeBounds(bounds, true);
            clips.add(bounds);
            // Still clips through the superclass, so drawing continues as on an ordinary canvas.
            return super.clipPath(path);
        }
    }

    /**
     * Consumes the next started-activity intent, checks its component class and returns it for
     * further checks. If nothing was started, next is null and this throws NullPointerException.
     */
    private static Intent assertStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<Button> buttons(FragmentActivity activity, int containerId) {
        // Expects the container's first child to be a ViewGroup whose children are all Buttons;
        // any other child fails the cast.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            buttons.add((Button) list.getChildAt(i));
        }
        return buttons;
    }

    private static boolean logged(String tag, String text) {
        // Substring match over messages for that tag only, among those ShadowLog has kept since
        // its last clear.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
