/*
 * Tests the app's utilities under Robolectric: AppUtils file, archive, install and launch checks,
 * DeviceUtils reads through shadowed telephony and settings, the custom toast, log gating by
 * HJAdManger's debug flag, PrefsUtils defaults over the hj_tcsp preferences, and CoroutineUtils
 * start and resume paths. Shadows take the place of the system, so tests seed shadow state and
 * then read what the code started, logged or returned. The coroutine tests share Receiver, a
 * Continuation that records its value, failure and thread and opens a latch, so a test can wait up
 * to five seconds for a resume on another thread.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.hj.huijing.app.AppTestBase;
import com.hj.huijing.app.SplashActivity;
import com.velmetra.openads.core.HJAdManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ads.bridge.LogBuilder;
import app.coroutine.CoroutineUtils;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;
import util.AdLog;

public class UtilTest extends AppTestBase {
    /**
     * Every test uses this as its context, so shadow state set on it is what the code sees.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appUtilsChecksInstallsAndLaunches() throws Exception {
        // fileExists is false both for null and for a path with no file, and neither case throws.
        assertFalse(AppUtils.fileExists(null) || AppUtils.fileExists(new File("missing.apk")));
        assertTrue(AppUtils.isAppInstalled(app, app.getPackageName()));
        // An unknown package, a null context and an empty package name all count as not installed.
        assertFalse(AppUtils.isAppInstalled(app, "com.example.unknown") || AppUtils.isAppInstalled(null, "x") || AppUtils.isAppInstalled(app, ""));
        File apk = new File(app.getCacheDir(), "whole.apk");
        // The archive copied from target/app.ap_ serves as the valid apk; ten bytes of zeros serve
        // as a file that is not a valid archive.
        Files.copy(new File("target/app.ap_").toPath(), apk.toPath());
        File other = new File(app.getCacheDir(), "other.apk");
        Files.write(other.toPath(), new byte[10]);
        assertTrue(AppUtils.isArchiveValid(app, apk.getPath()));
        assertFalse(AppUtils.isArchiveValid(app, other.getPath()));

        // The checks require a content uri under the app's .tjh5.provider authority with the read
        // grant flag set, rather than a raw file path.
        AppUtils.installApk(app, apk);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".tjh5.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A missing file starts nothing, so the next started activity is null.
        AppUtils.installApk(app, new File("missing.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.launchApp(activity, app.getPackageName());
        // Launching the app's own package resolves to its launch screen, SplashActivity; an empty
        // package name starts nothing.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppUtils.launchApp(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceUtilsReadTheDevice() {
        // The phone-state permissions are granted before any telephony value is read.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, "android.permission.READ_PRIVILEGED_PHONE_STATE");
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setImei("imei-main");
        assertEquals("imei-main", DeviceUtils.getImei(app));
        // With the main IMEI cleared and two slots present, getImei returns slot 1's IMEI, so the
        // second assert exercises the fallback path.
        phone.setImei(null);
        phone.setPhoneCount(2);
        phone.setImei(1, "imei-slot1");
        assertEquals("imei-slot1", DeviceUtils.getImei(app));
        phone.setDeviceId("device-1");
        phone.setSubscriberId("subscriber-1");
        assertEquals("device-1", DeviceUtils.getDeviceId(app));
        assertEquals("subscriber-1", DeviceUtils.getSubscriberId(app));

        // The Android id, serial and model are values seeded in Settings.Secure and ShadowBuild,
        // so the asserts check that each is read through rather than computed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        assertEquals("android-1", DeviceUtils.getAndroidId(app));
        ShadowBuild.setSerial("serial-1");
        ShadowBuild.setModel("model-1");
        assertEquals("serial-1", DeviceUtils.getSerial());
        assertEquals("model-1", DeviceUtils.getModel());
        assertEquals(Build.VERSION.RELEASE, DeviceUtils.getOsVersion());

        int[] pixels = DeviceUtils.getScreenPixels(app);
        // Both pixel dimensions must be positive; the screen size must be digits, a dot and
        // exactly two decimals, as in 5.46.
        assertTrue(pixels[0] > 0 && pixels[1] > 0);
        assertTrue(DeviceUtils.getScreenSize(app).matches("\\d+\\.\\d\\d"));
        float density = app.getResources().getDisplayMetrics().density;
        // With density 1.5 the expected value is (int)(15 + 0.5) = 15; a null context gives 20 for
        // 10 dp, the value a density of 2 would give.
        assertEquals((int) (10 * density + 0.5f), DensityUtils.dp2px(app, 10));
        assertEquals(20, DensityUtils.dp2px(null, 10));
    }

    @Test
    public void customToastIsWhiteTextOnTheRoundedBackground() {
        // The toast's view is a TextView holding the message, with white text on a
        // GradientDrawable background.
        CustomToastUtils.showToast(app, "hello");
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("hello", view.getText().toString());
        assertEquals(Color.WHITE, view.getCurrentTextColor());
        assertTrue(view.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void logsPrintOnlyWhileTheSdkDebugFlagIsOn() {
        // The debug flag is a process-wide singleton field, so it is set explicitly for each phase
        // rather than assumed.
        HJAdManger.getInstance().debug = false;
        LogUtils.d("quiet");
        AdLog.e("quiet");
        // While the flag is off, neither LogUtils nor AdLog writes anything under its tag.
        assertTrue(ShadowLog.getLogsForTag(LogUtils.TAG).isEmpty() && ShadowLog.getLogsForTag(AdLog.TAG).isEmpty());
        HJAdManger.getInstance().debug = true;
        LogUtils.e("loud");
        AdLog.warn("loud");
        // The first entry under each tag is the loud message, which shows the quiet calls left
        // nothing.
        assertEquals("loud", ShadowLog.getLogsForTag(LogUtils.TAG).get(0).msg);
        assertEquals("loud", ShadowLog.getLogsForTag(AdLog.TAG).get(0).msg);
        // appendWithPid appends the process id and then the suffix to the builder it is given;
        // with pid 123 the result reads pid=123!.
        assertEquals("pid=" + android.os.Process.myPid() + "!", LogBuilder.appendWithPid(new StringBuilder("pid="), "!").toString());
    }

    @Test
    public void prefsReadHjTcspWithDefaults() {
        // commit writes synchronously, so PrefsUtils can read the values at once.
        app.getSharedPreferences("hj_tcsp", 0).edit().putString("s", "v").putBoolean("b", true).putInt("i", 7).commit();
        assertEquals("v", PrefsUtils.getString("s"));
        // Missing keys read as the empty string, as false, or as the default int passed in.
        assertEquals("", PrefsUtils.getString("none"));
        assertTrue(PrefsUtils.getBoolean("b"));
        assertFalse(PrefsUtils.getBoolean("none"));
        assertEquals(7, PrefsUtils.getInt("i", 1));
        assertEquals(3, PrefsUtils.getInt("none", 3));
    }

    /** A coroutine's receiver: records how it was resumed and on which thread. */
    static class Receiver implements Continuation<Object> {
        /**
         * Counted down once on resume, so await can block until a coroutine finishes on another
         * thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final CoroutineContext context;
        Object value;
        Throwable failure;
        String thread;

        Receiver(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            // The result is either the value or a Result.Failure wrapper; the exception is
            // unwrapped so tests can compare it by identity.
            if (result instanceof Result.Failure) {
                failure = ((Result.Failure) result).exception;
            } else {
                value = result;
            }
            // The thread name shows whether the resume went through the dispatcher.
            thread = Thread.currentThread().getName();
            done.countDown();
        }

        Receiver await() throws InterruptedException {
            // Fails the test rather than hanging when no resume arrives within five seconds.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void coroutinesStartAndResumeThroughTheirDispatcher() throws Exception {
        // The only thread is named dispatcher, so a recorded thread of that name proves the resume
        // was dispatched.
        CoroutineDispatcher dispatcher = ExecutorsKt.from(Executors.newSingleThreadExecutor(r -> new Thread(r, "dispatcher")));
        // A suspend lambda called from Java: it takes the continuation and returns its result
        // directly, without suspending.
        Function1<Object, Object> done = continuation -> "done";
        Receiver started = new Receiver(dispatcher);
        CoroutineUtils.startCoroutine(done, started);
        assertEquals("done", started.await().value);
        assertEquals("dispatcher", started.thread);

        // The two-argument form returns its first argument, so the receiver should get back
        // exactly what was passed in.
        Function2<Object, Object, Object> echo = (arg, continuation) -> arg;
        Receiver cancellable = new Receiver(dispatcher);
        CoroutineUtils.startCoroutineCancellable(echo, "arg", cancellable, null);
        assertEquals("arg", cancellable.await().value);
        Receiver defaulted = new Receiver(dispatcher);
        // The $default variant is called with an explicit cancellation handler and must still
        // deliver the echoed argument.
        CoroutineUtils.startCoroutineCancellable$default(echo, "arg2", defaulted, cause -> Unit.INSTANCE, 4, null);
        assertEquals("arg2", defaulted.await().value);

        Receiver resumed = new Receiver(dispatcher);
        // The created coroutine's own completion, resumed, receives the value on the dispatcher
        // thread; the second argument is the receiver that the failure test shows gets the error.
        CoroutineUtils.resumeCoroutine(IntrinsicsKt.createCoroutineUnintercepted(done, resumed), new Receiver(dispatcher));
        assertEquals("done", resumed.await().value);
        assertEquals("dispatcher", resumed.thread);
    }

    @Test
    public void coroutineFailuresResumeTheReceiverAndReachTheCaller() throws Exception {
        IllegalStateException rejected = new IllegalStateException("rejected");
        // Throws on every dispatch, so the coroutine can never be scheduled.
        CoroutineDispatcher failing = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                throw rejected;
            }
        };
        Receiver receiver = new Receiver(failing);
        try {
            // startCoroutine both rethrows the dispatcher's exception to the caller and resumes
            // the receiver with it as a failure; assertSame checks both against the same instance.
            CoroutineUtils.startCoroutine((Function1<Object, Object>) continuation -> "never", receiver);
            fail();
        } catch (IllegalStateException e) {
            assertSame(rejected, e);
        }
        assertSame(rejected, receiver.await().failure);

        Receiver onError = new Receiver(failing);
        try {
            // Here the error reaches onError, the second argument, and is also rethrown; the
            // assert sits in the catch, so it runs only when the throw happened.
            CoroutineUtils.resumeCoroutine(IntrinsicsKt.createCoroutineUnintercepted((Function1<Object, Object>) continuation -> "never", new Receiver(failing)), onError);
            fail();
        } catch (IllegalStateException e) {
            assertSame(rejected, onError.await().failure);
        }
    }
}
