/*
 * Walks the app's start chain screen by screen under Robolectric: it builds each activity, clicks
 * its buttons and checks which activity or link intent it starts next. The helpers open a screen,
 * drain the main looper and then read the next started intent from the activity's shadow. Each
 * read consumes that intent, so reads follow the order of the clicks. State kept in statics is
 * reset between tests: the provider roots before each test and the AdManager app lists after it.
 * Notification opens are driven by calling the OneSignal opened handler directly with results
 * built by hand.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_CreationVideoActivity;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_MyCreationActivity;
import com.cyvalia.videodownloder.allvideo.TIKP_PlayerMyAppClass;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.pesonal.adsdk.AdData;
import com.pesonal.adsdk.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    @org.junit.Before
    public void forgetProviderRoots() throws Exception {
        com.cyvalia.videodownloder.allvideo.ProviderPaths.forget();
    }


    /**
     * Setup runs the lifecycle through resume. Idling afterwards lets work the screen posted while
     * starting run before the caller looks for started intents.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Consumes the next started intent and fails with a readable message when none was started,
     * instead of failing on getComponent with a null pointer.
     */
    private static void assertOpens(Activity from, Class<?> expected) {
        Intent intent = next(from);
        assertNotNull("nothing was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @After
    public void clearAppLists() {
        AdManager.exitApps.clear();
        AdManager.moreApps.clear();
    }

    @Test
    public void appStartBuildsTheGraphAndTheServiceChannel() {
        // The application under test is the app class itself, so its component graph and the
        // ServiceChannel notification channel must exist as soon as it is created.
        TIKP_PlayerMyAppClass app = (TIKP_PlayerMyAppClass) RuntimeEnvironment.getApplication();
        assertEquals(app, app.getAppComponent().context());
        assertNotNull(app.getAppComponent().sharedPreferences());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("ServiceChannel"));
    }

    @Test
    public void splashGoesOnToTheSkipSplash() {
        assertOpens(open(FirstSplashActivity.class), SkipSplashActivity.class);
    }

    @Test
    public void splashThatNeedsInternetStaysWithoutIt() {
        // Only create is run. The internet flag and the missing network are in place before the
        // looper is idled, so the posted start-up work sees both and must start nothing.
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).create().get();
        splash.internetRequired = true;
        ConnectivityManager connectivity = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(splash));
        assertEquals("Please enable internet connection to further proceed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installAndUpdateDialogsOpenTheirLinks() {
        FirstSplashActivity splash = open(FirstSplashActivity.class);
        // Discards the intent the splash started on its own, so the reads below see only the
        // intents opened by the dialog buttons.
        next(splash);
        splash.redirectTo("https://apps.example/new");
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        assertEquals("https://apps.example/new", next(splash).getDataString());
        splash.showUpdateDialog("https://apps.example/update");
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        assertEquals("https://apps.example/update", next(splash).getDataString());
    }

    @Test
    public void startScreensLeadToContinueMoreAndExit() {
        SkipSplashActivity skip = open(SkipSplashActivity.class);
        skip.findViewById(R.id.btnStart).performClick();
        assertOpens(skip, StartActivity.class);

        StartActivity start = open(StartActivity.class);
        start.findViewById(R.id.btnStart).performClick();
        assertOpens(start, ContinueActivity.class);
        start.findViewById(R.id.btnMore).performClick();
        assertOpens(start, MoreActivity.class);
        // On the start screen, back goes on to the exit splash instead of just closing.
        start.onBackPressed();
        assertOpens(start, ExitSplashActivity.class);
    }

    @Test
    public void continueScreenOpensItsSections() {
        ContinueActivity screen = open(ContinueActivity.class);
        screen.findViewById(R.id.continueBtn).performClick();
        assertOpens(screen, AllBtnActivity.class);
        screen.findViewById(R.id.creationBtn).performClick();
        assertOpens(screen, HOTP_MyCreationActivity.class);
        screen.findViewById(R.id.rateBtn).performClick();
        assertEquals("market://details?id=com.cyvalia.videodownloder.allvideo", next(screen).getDataString());
    }

    @Test
    public void menuRecordsTheTypeAndSelectScreenOpensIt() {
        AllBtnActivity menu = open(AllBtnActivity.class);
        menu.findViewById(R.id.VideoPlayer).performClick();
        // The video player tile stores 2 in the static selectedType. The select screen opened
        // afterwards is expected to show the ALL VIDEOS title for that type.
        assertEquals(2, AllBtnActivity.selectedType);
        assertOpens(menu, SelectBtnActivity.class);
        menu.onBackPressed();
        // Back from the menu leaves the static clickCount at 0.
        assertEquals(0, AllBtnActivity.clickCount);

        SelectBtnActivity select = open(SelectBtnActivity.class);
        assertEquals("ALL VIDEOS", ((TextView) select.findViewById(R.id.selectbtntext)).getText().toString());
        select.findViewById(R.id.selectbtn).performClick();
        assertOpens(select, AVP_FolderListActivity.class);
    }

    @Test
    public void shareSendsTheBannerThroughTheProvider() {
        SelectBtnActivity select = open(SelectBtnActivity.class);
        select.findViewById(R.id.shareBtn).performClick();
        // The share click starts a chooser that wraps the real share intent. Its stream must use a
        // content scheme, so it goes through a provider rather than as a file path, and the cached
        // image.png must not be empty.
        Intent share = next(select).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue(new File(select.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void exitDialogThanksOnANewTask() {
        ExitSplashActivity exit = open(ExitSplashActivity.class);
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.thanksBtn).performClick();
        Intent thanks = next(exit);
        assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the thank-you intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, thanks.getFlags());

        ExitSplashActivity again = open(ExitSplashActivity.class);
        again.findViewById(R.id.exitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rateBtn).performClick();
        assertEquals("market://details?id=com.cyvalia.videodownloder.allvideo", next(again).getDataString());
        // Home finishes this screen rather than starting another one.
        again.findViewById(R.id.btnHome).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitListNeedsTwoAppsWhileMoreShowsOne() {
        AdData app = new AdData();
        app.appName = "Other app";
        app.packageName = "org.example.other";
        AdManager.exitApps.add(app);
        AdManager.moreApps.add(app);
        ExitSplashActivity exit = open(ExitSplashActivity.class);
        MoreActivity more = open(MoreActivity.class);
        // The refresh handlers are called directly so both screens rebuild their lists from the
        // AdManager statics filled above.
        exit.onRefreshBroadcast();
        more.onRefreshBroadcast();
        // With one app in each list, the exit grid stays hidden while the more list shows. Adding
        // the same app again gives the exit list two entries and makes its grid visible.
        assertEquals(View.GONE, exit.findViewById(R.id.rvApplist).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.rvApplist).getVisibility());
        AdManager.exitApps.add(app);
        exit.onRefreshBroadcast();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rvApplist).getVisibility());
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        assertEquals(2, grid.getAdapter().getItemCount());
        // RecyclerView creates no view holders until it is measured and laid out, so a 900 by 900
        // pass is forced before position 0 is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=org.example.other", next(exit).getDataString());
    }

    @Test
    public void thankYouClosesTheApp() {
        ThankYouActivity thanks = open(ThankYouActivity.class);
        assertFalse(thanks.isFinishing());
        // The screen is still open before idling. Two seconds of main-looper time must be enough
        // for its timed finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }

    /**
     * Fills in only the payload's additional data from the given JSON and passes the result to the
     * statically registered opened handler.
     */
    private static void openNotification(String data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject(data);
        OneSignal.notificationOpenedHandler.notificationOpened(result);
    }

    @Test
    public void notificationLinkOpensTheLinkOrTheApp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        openNotification("{\"external_link\":\"https://news.example/item\"}");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals("https://news.example/item", link.getDataString());
        // Started from the application context, the link intent must carry NEW_TASK and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());

        // An empty external_link, and below a payload without that key, must both fall back to
        // launching FirstSplashActivity.
        openNotification("{\"external_link\":\"\"}");
        assertEquals(FirstSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        openNotification("{\"other\":1}");
        assertEquals("no link launches the app", FirstSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationsListTheReelDownloadsAndPlayOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoApp");
        folder.mkdirs();
        // Writes one byte to each of three files, one of them not a video; only the two .mp4 files
        // may be listed.
        for (String name : new String[]{"a.mp4", "b.mp4", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write(1);
            }
        }
        HOTP_MyCreationActivity creations = open(HOTP_MyCreationActivity.class);
        RecyclerView list = creations.findViewById(R.id.rv_mycreation);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first row is expected to be b.mp4, not a.mp4, so the list is not in plain name
        // order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = next(creations);
        assertEquals(HOTP_CreationVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(folder, "b.mp4").getPath(), play.getStringExtra("videouri"));
        // The play intent is fed straight into the player. Its VideoView must get the file URI of
        // the same path that was passed in videouri.
        HOTP_CreationVideoActivity player = Robolectric.buildActivity(HOTP_CreationVideoActivity.class, play).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.video_full);
        assertEquals(android.net.Uri.fromFile(new File(folder, "b.mp4")).toString(), shadowOf(video).getVideoURIString());
    }

    @Test
    public void creationsShowTheEmptyViewWithoutDownloads() {
        // With no videos written in this test, the noimage view is expected to be visible.
        HOTP_MyCreationActivity creations = open(HOTP_MyCreationActivity.class);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.noimage).getVisibility());
    }
}
