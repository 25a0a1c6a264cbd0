/*
 * Drives the downloader screens end to end under Robolectric, backed by a local HttpServer on a
 * random loopback port. The server returns a page with a redirect link to a video, a page without
 * one, and a plain file. Link screens are opened with a source number in the static
 * MainActivity1.value and a link in the CopyIntent extra. The lookup runs off the main thread, so
 * awaitResult polls the looper until an activity starts or a toast appears. Other tests cover the
 * home tiles, the guide pager, the downloads list, the floating quick-download button with its
 * overlay permission dialog, and the download notifications. A fresh server is started before each
 * test and stopped after it.
 */
package com.cyvalia.videodownloder.allvideo.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.DailogActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.GuidActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.MainActivity1;
import com.cyvalia.videodownloder.allvideo.AppContent.database.SharedPref;
import com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams.MyCreationActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.FacebookBuilder;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.GeneralFileBuilder;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.NotificationHelper;
import com.cyvalia.videodownloder.allvideo.AppContent.other.DetectVideoList;
import com.cyvalia.videodownloder.allvideo.AppContent.other.FacebookActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.other.HowtouseActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.services.FloatingButtonService1;
import com.cyvalia.videodownloder.allvideo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * A new server is created for each test; base holds its http address with the port it was
     * given.
     */
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The video address sits percent-encoded in the src parameter of a /video_redirect/
        // anchor. The tests expect it decoded, keeping its own query and dropping the outer s
        // parameter.
        server.createContext("/watch/clip42", exchange -> reply(exchange,
                "<html><body><a href=\"/home\">home</a><a href=\"/video_redirect/?src=https%3A%2F%2Fcdn.example%2Fv%2Fclip42.mp4%3Foh%3D1&s=1\">video</a></body></html>"));
        server.createContext("/plain", exchange -> reply(exchange, "<html><body><a href=\"/home\">nothing here</a></body></html>"));
        // 300 repeats of 10 characters give 3000 bytes, which the size test expects to show as
        // 2.93 Kb (3000 / 1024 ≈ 2.93).
        server.createContext("/files/a.mp4", exchange -> reply(exchange, "0123456789".repeat(300)));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A HEAD request gets only the Content-Length header; -1 tells the server to send no body,
        // so a size lookup by HEAD still sees 3000 bytes.
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        // Both branches end by closing the exchange, which releases it whether or not a body was
        // written.
        exchange.close();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the screen starts another or a toast shows (off-thread work). */
    private static Intent awaitResult(Activity activity) throws InterruptedException {
        // Up to 400 rounds with 25 ms sleeps, roughly ten seconds, before giving up with null.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = next(activity);
            // A toast alone returns null. This is how the no-video case is told apart from a
            // lookup that found something.
            if (started != null || ShadowToast.getLatestToast() != null) {
                return started;
            }
            // The sleep gives the background lookup time to move on between idles.
            Thread.sleep(25);
        }
        return null;
    }

    private FacebookActivity linkScreen(int source, String link) {
        // The static source is set before the screen is created, in the same way the home tiles
        // set it.
        MainActivity1.value = source;
        FacebookActivity screen = open(FacebookActivity.class, new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class).putExtra("CopyIntent", link));
        // Download is clicked right after setup, which starts the lookup; callers then wait for
        // its result.
        screen.findViewById(R.id.btnDownload).performClick();
        return screen;
    }

    @Test
    public void homeTilesOpenTheirScreensAndStartTheQuickButton() {
        MainActivity1 home = open(MainActivity1.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity1.class));
        // Opening home must store is_first_launch as false and start FloatingButtonService1.
        assertFalse(SharedPref.getInstance(home).getSpBoolean("is_first_launch", true));
        assertEquals(FloatingButtonService1.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        home.findViewById(R.id.guide).performClick();
        assertEquals(GuidActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.instagram_layout).performClick();
        assertEquals(2, MainActivity1.value);
        Intent link = next(home);
        assertEquals(FacebookActivity.class.getName(), link.getComponent().getClassName());
        // The tile passes an empty CopyIntent extra rather than leaving it out.
        assertEquals("", link.getStringExtra("CopyIntent"));
        home.findViewById(R.id.downloaded_layout).performClick();
        assertEquals(MyCreationActivity.class.getName(), next(home).getComponent().getClassName());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pageLinkGoesThroughToADownloadThatCompletes() throws Exception {
        // Source 1 with the page link: the lookup must lead to DetectVideoList with the decoded
        // video address in DOWNURL.
        FacebookActivity screen = linkScreen(1, base + "/watch/clip42");
        Intent found = awaitResult(screen);
        assertNotNull(found);
        assertEquals(DetectVideoList.class.getName(), found.getComponent().getClassName());
        assertEquals("https://cdn.example/v/clip42.mp4?oh=1", found.getStringExtra("DOWNURL"));

        // Storage permissions are granted before the detect screen enqueues the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric numbers downloads from 0, the other download receivers' unset id; a device
        // from 1, as here after this one.
        ((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(android.net.Uri.parse(base)));
        // The same flow runs twice, so the second enqueue, with a later id, must also be matched
        // when it completes.
        for (int download = 0; download < 2; download++) {
            DetectVideoList detect = open(DetectVideoList.class, found);
            detect.findViewById(R.id.btnDownloadSheetSimple).performClick();
            assertEquals("Download start...", ShadowToast.getTextOfLatestToast());
            DownloadManager downloads = (DownloadManager) detect.getSystemService(Context.DOWNLOAD_SERVICE);
            // The static downloadId holds the id of the latest enqueue, and the shadow returns the
            // request stored under that id.
            DownloadManager.Request request = shadowOf(downloads).getRequest(DetectVideoList.downloadId);
            assertEquals("https://cdn.example/v/clip42.mp4?oh=1", shadowOf(request).getUri().toString());
            // The destination is expected inside HDVideoDownloads, with a file name starting
            // Video_.
            assertTrue(shadowOf(request).getDestination().toString().contains("/HDVideoDownloads/Video_"));

            // Toasts are reset so the count below sees only what the completion broadcast causes.
            ShadowToast.reset();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DetectVideoList.downloadId));
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one toast is required, even in the second round when the first round's
            // screen was also opened.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Download successful", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void directFileLinkTakesTheGeneralBuilderWithItsSize() throws Exception {
        // Source 3 with a direct file link: DOWNURL stays the link itself, and FILESIZE comes from
        // its 3000 bytes.
        Intent found = awaitResult(linkScreen(3, base + "/files/a.mp4"));
        assertEquals(base + "/files/a.mp4", found.getStringExtra("DOWNURL"));
        assertEquals("2.93 Kb", found.getStringExtra("FILESIZE"));
    }

    @Test
    public void emptyLinkAndPageWithoutVideoSaySo() throws Exception {
        // An empty link is refused at once with a toast, before any lookup starts.
        linkScreen(1, "");
        assertEquals("Please paste a video link", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A page with no video starts nothing; awaitResult returns null once the toast appears.
        assertNull(awaitResult(linkScreen(1, base + "/plain")));
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLinkCleanUpAndFileNames() {
        // The builder swaps the www host for m and takes the last path segment as the file name.
        FacebookBuilder facebook = new FacebookBuilder("https://www.facebook.com/watch/clip42/");
        assertEquals("https://m.facebook.com/watch/clip42/", facebook.cleanUrl());
        assertEquals("clip42", facebook.getFileName());
        GeneralFileBuilder kept = new GeneralFileBuilder("https://cdn.example/a/photo.jpg");
        kept.process();
        assertEquals("photo.jpg", kept.getFile().getName());
        // A URL with no extension gets .mp4 added to the file name, while getUrl keeps the address
        // unchanged.
        GeneralFileBuilder named = new GeneralFileBuilder("https://cdn.example/a/clip");
        named.process();
        assertEquals("clip.mp4", named.getFile().getName());
        assertEquals("https://cdn.example/a/clip", named.getFile().getUrl());
    }

    @Test
    public void howToShowsTheStepsOfEachSource() {
        // Row source - 1 holds the expected first and third step strings; for the last three
        // sources the third step repeats the first string.
        int[][] steps = {{R.string.opn_fb, R.string.copy_video_link_frm_fb}, {R.string.opn_insta, R.string.opn_insta},
                {R.string.open_twitter, R.string.open_twitter}, {R.string.open_tiktok, R.string.open_tiktok}};
        for (int source = 1; source <= 4; source++) {
            MainActivity1.value = source;
            HowtouseActivity howTo = open(HowtouseActivity.class, new Intent(RuntimeEnvironment.getApplication(), HowtouseActivity.class));
            assertEquals(howTo.getString(steps[source - 1][0]), howTo.tvHowTo1.getText().toString());
            assertEquals(howTo.getString(steps[source - 1][1]), howTo.tvHowTo3.getText().toString());
        }
        // Runs after the loop has changed value; the helper sets it back to 2 itself.
        howToLinkButtonOpensIt();
    }

    /**
     * The CopyIntent extra must fill in etLink, and the how-to button must open HowtouseActivity.
     */
    private void howToLinkButtonOpensIt() {
        MainActivity1.value = 2;
        FacebookActivity screen = open(FacebookActivity.class, new Intent(RuntimeEnvironment.getApplication(), FacebookActivity.class).putExtra("CopyIntent", "x"));
        assertEquals("x", ((EditText) screen.findViewById(R.id.etLink)).getText().toString());
        screen.findViewById(R.id.btnHowTo).performClick();
        assertEquals(HowtouseActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    /** Lets the pager's page scroll run to its end, as frames being drawn would. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A bitmap the size of the decor view gives draw a real canvas. Thirty rounds of 50 ms,
        // 1.5 s of looper time, cover the pager's scroll.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    @Test
    public void guidePagesMoveAndGotItOpensTheHome() {
        GuidActivity guide = open(GuidActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuidActivity.class));
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The guide has four pages; next and back each move the pager by one page.
        assertEquals(4, pager.getAdapter().getCount());
        guide.findViewById(R.id.iv_next).performClick();
        settle(guide);
        assertEquals(1, pager.getCurrentItem());
        guide.findViewById(R.id.iv_back).performClick();
        settle(guide);
        assertEquals(0, pager.getCurrentItem());
        guide.findViewById(R.id.iv_gotit).performClick();
        Intent home = next(guide);
        assertEquals(MainActivity1.class.getName(), home.getComponent().getClassName());
        // Got it must store firsttime as false in MyPreference and open the home screen.
        assertFalse(guide.getSharedPreferences("MyPreference", Context.MODE_PRIVATE).getBoolean("firsttime", true));
    }

    @Test
    public void downloadsListNewestFirstPlaysSharesAndDeletes() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/HDVideoDownloads");
        folder.mkdirs();
        // Two 2048-byte videos and one 10-byte file: the tiny file must be left out of the list,
        // and the name with the later stamp must come first.
        for (String name : new String[]{"Video_2026-01-01-10-00-00.mp4", "Video_2026-02-01-10-00-00.mp4", "tiny.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(new byte[name.startsWith("tiny") ? 10 : 2048]);
            }
        }
        MyCreationActivity list = open(MyCreationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCreationActivity.class));
        // The list is a static on MyCreationActivity, filled when the screen opens.
        assertEquals(2, MyCreationActivity.FAST_MOTION_VIDEO_LIST.size());
        assertTrue(MyCreationActivity.FAST_MOTION_VIDEO_LIST.get(0).endsWith("2026-02-01-10-00-00.mp4"));
        RecyclerView rows = list.findViewById(R.id.fast_motion_video_mycreation);
        // Measure and layout are needed before any view holder exists to click.
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.iv_creationimage).performClick();
        assertEquals("video/*", next(list).getType());
        first.findViewById(R.id.imgShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(list).getAction());
        for (int i = 0; i < 2; i++) {
            // Deleting position 0 twice, confirming each dialog and idling, removes both listed
            // files and empties the adapter, so the empty text must show.
            list.OnGalleyDeleteItemClick(0);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(folder, "Video_2026-02-01-10-00-00.mp4").exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fast_motion_video_text).getVisibility());
    }

    @Test
    public void quickButtonTakesAFacebookLinkOnToItsVideo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Overlay permission is on, so the service adds its button. The clipboard holds the page
        // link that the button must hand on as CopyIntent.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity1.value = 0;
        String page = "http://www.facebook.com/watch/clip42";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", page));
        FloatingButtonService1 service = Robolectric.buildService(FloatingButtonService1.class).create().startCommand(0, 1).get();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The first view added through the window manager is the floating button.
        View button = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertEquals("Quick Download", ((TextView) button).getText().toString());
        button.performClick();
        Intent link = shadowOf(service).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(page, link.getStringExtra("CopyIntent"));
        // The page is this test's own: its server is the HTTP proxy the lookup goes through.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The properties are JVM-wide, so they are cleared in finally to keep later tests reaching
        // the local server directly.
        try {
            FacebookActivity screen = open(FacebookActivity.class, link);
            screen.findViewById(R.id.btnDownload).performClick();
            // The server answers by path, so the proxied page request gets the clip42 reply and
            // the same video address comes back.
            assertEquals("https://cdn.example/v/clip42.mp4?oh=1", awaitResult(screen).getStringExtra("DOWNURL"));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void withoutOverlayPermissionTheDialogAsksForIt() {
        // Without overlay permission, the service starts DailogActivity instead of showing a
        // button.
        ShadowSettings.setCanDrawOverlays(false);
        FloatingButtonService1 service = Robolectric.buildService(FloatingButtonService1.class).create().startCommand(0, 1).get();
        assertEquals(DailogActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        DailogActivity dialog = open(DailogActivity.class, new Intent(RuntimeEnvironment.getApplication(), DailogActivity.class));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("Quick Download"));
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must open the overlay settings screen and ask for its result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(dialog).getNextStartedActivityForResult().intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // With permission already granted, the dialog screen finishes at once.
        assertTrue("granted already, nothing to ask", open(DailogActivity.class, new Intent(RuntimeEnvironment.getApplication(), DailogActivity.class)).isFinishing());
    }

    @Test
    public void downloadNotificationsShowProgressEndAndGo() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper helper = new NotificationHelper(app);
        // Every call uses id 7, so each one updates, replaces or removes the same notification.
        helper.createNotification("Clip", "Downloading", 7);
        helper.setprogress(40, 7);
        Notification progress = shadowOf(manager).getNotification(7);
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // The end notification replaces the progress one under id 7 and opens MyCreationActivity
        // when tapped.
        helper.createNotification_end("Clip", "Download complete", 7);
        Notification end = shadowOf(manager).getNotification(7);
        assertEquals(MyCreationActivity.class.getName(), shadowOf(end.contentIntent).getSavedIntent().getComponent().getClassName());
        helper.notification_remove(7);
        assertNull(shadowOf(manager).getNotification(7));
    }
}
