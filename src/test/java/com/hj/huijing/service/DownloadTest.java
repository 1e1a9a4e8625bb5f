/*
 * Tests DownFileService, DownFileServiceDY and DownloadUtils against a local HTTP server that is
 * started before each test. Both services report progress, completion and errors to a Recorder
 * through their static listener fields. handle runs a start intent on the test thread. pump
 * advances the main looper and creates FileDownloader's in-process service when it is requested,
 * keeping its controller in hosts so stop can destroy it. DownloadUtils is checked through
 * Robolectric's DownloadManager shadow, its static downloadIds, filePathMap and progressObserver,
 * and the toasts, dialogs and activities it starts.
 */
package com.hj.huijing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.hj.huijing.app.AppTestBase;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.sdk.CacheDirs;
import app.util.DownloadUtils;
import app.util.StoragePathUtils;

public class DownloadTest extends AppTestBase {
    /**
     * Length in bytes of every file served under /files/. It is sent in chunks of SIZE / 10 =
     * 20,000 bytes.
     */
    private static final int SIZE = 200_000;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Listener for the single-service test; the two-service test makes a fresh Recorder per pass.
     */
    private final Recorder rec = new Recorder();
    /**
     * Controllers of FileDownloader services created by pump, destroyed in stop.
     */
    private final List<ServiceController<?>> hosts = new ArrayList<>();
    private HttpServer server;
    private String base;

    /** Hears both services' listeners. */
    static class Recorder implements DownFileService.DownloadListener2, DownFileServiceDY.DownloadListenerDY {
        /**
         * One entry per onProgress call, in arrival order.
         */
        final List<Integer> percents = new ArrayList<>();
        BaseDownloadTask completed;
        String errorUrl;

        @Override public void onProgress(String url, int curProgress) { percents.add(curProgress); }
        @Override public void onCompleted(BaseDownloadTask task) { completed = task; }
        @Override public void onError(String url, Throwable e) { errorUrl = url; }
    }

    /** Serves SIZE bytes (or a range of them), slowly enough to report progress, under /files/, and 404 elsewhere. */
    @Before
    public void startFileServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestURI().getPath().startsWith("/files/")) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String range = exchange.getRequestHeaders().getFirst("Range");
                // For a header such as bytes=50000- the regex keeps the first number, so from is
                // 50000. With no header, from is 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                // With no header or an open-ended range, the response runs to SIZE - 1. For
                // bytes=0-99, everything up to the last dash is dropped, giving 99.
                int to = range == null || range.endsWith("-") ? SIZE - 1 : Integer.parseInt(range.replaceAll(".*-", ""));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + SIZE);
                // A ranged request gets 206 with length to - from + 1, for example 150000 for
                // bytes=50000-. A plain request gets 200 with all SIZE bytes.
                exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
                try (OutputStream out = exchange.getResponseBody()) {
                    // Sends zero bytes in chunks of at most 20,000, pausing 30 ms after each. A
                    // full file takes ten chunks, about 300 ms, which leaves time for progress to
                    // be observed.
                    for (int left = to - from + 1; left > 0; left -= SIZE / 10) {
                        out.write(new byte[Math.min(left, SIZE / 10)]);
                        out.flush();
                        sleep(30);
                    }
                }
            }
            // Closed on both paths. The 404 passes -1 as the length, meaning no body.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Unbinds FileDownloader, destroys the services pump created, then stops the server
        // without a grace delay.
        FileDownloader.getImpl().unBindService();
        hosts.forEach(ServiceController::destroy);
        server.stop(0);
    }

    @Test
    public void servicesDownloadIntoTheCacheFolderAndCleanItOnce() throws Exception {
        // Pass 0 exercises DownFileService and pass 1 DownFileServiceDY, with the same setup and
        // checks.
        for (int i = 0; i < 2; i++) {
            File dir = new File(CacheDirs.getDir(app));
            dir.mkdirs();
            // Fixes the StatFs figures at 1000 blocks total, free and available for the cache
            // folder.
            ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
            File old = new File(dir, "old" + i + ".apk");
            Files.write(old.toPath(), new byte[1]);
            // Backdated two days (2 × 86,400,000 ms). The checks below require the clean to delete
            // it.
            old.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L);
            String url = base + "/files/app" + i + ".apk";
            Recorder heard = new Recorder();
            if (i == 0) {
                DownFileService.listener = heard;
                // cacheCleared is static; resetting it lets the clean run again in this pass.
                DownFileService.cacheCleared = false;
                DownFileService.start(app, url, "app.apk");
            } else {
                DownFileServiceDY.listener = heard;
                DownFileServiceDY.cacheCleared = false;
                DownFileServiceDY.start(app, url, "app.apk");
            }
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(url, intent.getStringExtra("package_name"));
            // Robolectric only records started services, so the test runs the intent itself.
            handle(intent);
            pump(() -> !heard.percents.isEmpty());
            // Pauses after the first progress report. The wait below still needs onCompleted, and
            // the file must end up at SIZE bytes.
            FileDownloader.getImpl().pauseAll();
            pump(() -> heard.completed != null);
            assertFalse(heard.percents.isEmpty());
            assertTrue(heard.percents.stream().allMatch(p -> p >= 0 && p <= 100));
            // The file is named after the URL's last segment, app0.apk or app1.apk, not the
            // app.apk passed to start.
            assertEquals(SIZE, new File(dir, "app" + i + ".apk").length());
            assertFalse(old.exists());
        }
    }

    @Test
    public void serviceReportsMissingFilesAndRejectsEmptyExtras() throws Exception {
        DownFileService.listener = rec;
        // This path is outside /files/, so the server answers 404 and onError receives this URL.
        String url = base + "/missing.apk";
        DownFileService.start(app, url, "missing.apk");
        handle(shadowOf(app).getNextStartedService());
        pump(() -> rec.errorUrl != null);
        assertEquals(url, rec.errorUrl);

        // The action is set but neither extra is given. The service answers with a toast and never
        // reports completion.
        handle(new Intent(app, DownFileService.class).setAction("com.xianwan.action.DOWNLOAD"));
        assertEquals("下载地址出错", toastText());
        assertNull(rec.completed);
    }

    @Test
    public void downloadUtilsEnqueuesRecordsAndReportsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> messages = new ArrayList<>();
        // Each message is copied, since the looper recycles the original after dispatch.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));
        // nanoTime keeps the name unique. The query and fragment check that only the last path
        // segment names the file.
        String url = base + "/files/game" + System.nanoTime() + ".apk?v=2#top";
        DownloadUtils.downloadFile(activity, url, "k1", handler);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // downloadIds maps the full URL to the DownloadManager id; the shadow looks requests up by
        // int.
        int id = (int) DownloadUtils.downloadIds.get(url);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        // Expected path: the download folder string joined directly to the last path segment, with
        // no query or fragment.
        String path = StoragePathUtils.getDownloadPath(activity) + Uri.parse(url).getLastPathSegment();
        assertEquals(Uri.fromFile(new File(path)), shadowOf(request).getDestination());
        assertEquals(path, DownloadUtils.filePathMap.get("k1"));
        assertEquals("当前任务正在下载中，可在通知栏查看", toastText());

        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setBytesSoFar(50);
        shadowOf(request).setTotalSize(200);
        // Calls the content observer directly. The message it posts arrives after 10 ms of looper
        // time.
        DownloadUtils.progressObserver.onChange(false);
        idle(10);
        // The first message carries the status in arg1 and the URL in obj.
        assertEquals(DownloadManager.STATUS_RUNNING, messages.get(0).arg1);
        assertEquals(url, messages.get(0).obj);
        assertEquals(DownloadManager.STATUS_RUNNING, DownloadUtils.queryDownloadStatus(activity, id));
        // An id with no request gives -1.
        assertEquals(-1, DownloadUtils.queryDownloadStatus(activity, id + 100));

        // A second call for a URL that is still running enqueues nothing and shows a different
        // toast.
        DownloadUtils.downloadFile(activity, url, "k1", handler);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("当前任务正在下载，请在通知栏查看", toastText());
    }

    @Test
    public void downloadUtilsHandlesExistingFilesAndBadUrls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        String dir = StoragePathUtils.getDownloadPath(activity);
        // With a complete file already present, no request is enqueued and no dialog appears.
        Files.copy(new File("target/app.ap_").toPath(), new File(dir, "whole.apk").toPath());
        DownloadUtils.downloadFile(activity, base + "/files/whole.apk", null, null);
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Ten zero bytes make a partial file, which brings up a dialog.
        Files.write(new File(dir, "part.apk").toPath(), new byte[10]);
        DownloadUtils.downloadFile(activity, base + "/files/part.apk", null, null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button opens the system downloads list. The positive button then enqueues
        // exactly one request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(1, shadowOf(manager).getRequestCount());

        // A non-http URL goes out as ACTION_VIEW with the URL as data, not to DownloadManager.
        DownloadUtils.downloadFile(activity, "ftp://example.invalid/x.apk", null, null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("ftp://example.invalid/x.apk", browser.getDataString());
    }

    /** Handles a start intent as the service's worker would. */
    private static void handle(Intent intent) {
        // Any component other than DownFileServiceDY is run as DownFileService.
        String type = intent.getComponent().getClassName();
        if (type.equals(DownFileServiceDY.class.getName())) {
            // onHandleIntent runs on the calling thread right after create, so its synchronous
            // work is done when handle returns.
            Robolectric.buildIntentService(DownFileServiceDY.class, intent).create().get().onHandleIntent(intent);
        } else {
            Robolectric.buildIntentService(DownFileService.class, intent).create().get().onHandleIntent(intent);
        }
    }

    /** Runs the main looper's clock until the condition holds, creating FileDownloader's service when asked for. */
    private void pump(BooleanSupplier condition) throws InterruptedException {
        // Allows 20 s of wall time, twice await's limit, because downloads run on real threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Peeks first so other started services stay queued; only FileDownloader's shared
            // service is taken.
            Intent next = shadowOf(app).peekNextStartedService();
            if (next != null && next.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName())) {
                // Creates the service and delivers its start with flags 0 and start id 1.
                hosts.add(Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1));
            }
            // Each round advances looper time by 20 ms and gives the download threads 10 ms of
            // real time.
            idle(20);
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static String toastText() {
        // Reads the text of the latest toast's standard message view. This throws if no toast was
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The chunk loop keeps writing regardless.
            Thread.currentThread().interrupt();
        }
    }
}
