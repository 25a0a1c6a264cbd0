/*
 * Drives the reels screen under Robolectric with the network reported absent, while a local HTTP
 * server on a free port returns 4096 zero bytes for any path under /reels/. Each test binds rows
 * of a ReelsAdapter built directly over two of those URLs. The tests then check playback,
 * favourites, downloads into the app folder, and sharing through the hidden cache folder,
 * including overlapping and failing fetches.
 */
package app.reels;

import static com.cyvalia.videodownloder.allvideo.PlayerHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.FavoritesStore;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReelsTest {
    @org.junit.Before
    public void forgetProviderRoots() throws Exception {
        com.cyvalia.videodownloder.allvideo.ProviderPaths.forget();
    }

    private HttpServer server;
    private ArrayList<String> urls;
    private HOTP_ReelsActivity reels;
    private ReelsAdapter adapter;

    @Before
    public void openOfflineWithServedReels() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below when the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reels/", exchange -> {
            // Every served file is 4096 zero bytes, which is the length the download tests wait
            // for.
            byte[] video = new byte[4096];
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/reels/";
        urls = new ArrayList<>(Arrays.asList(base + "alice.mp4", base + "bob.mp4"));
        for (String url : urls) {
            // Robolectric's ShadowMediaPlayer prepares only data sources it has MediaInfo for, and
            // each clip here gets a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what makes the activity start in its offline state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reels = Robolectric.buildActivity(HOTP_ReelsActivity.class).setup().get();
        // The adapter is given urls itself, and the failed-fetch test later appends to that list
        // and binds position 2, so it relies on the adapter seeing the same list.
        adapter = new ReelsAdapter(urls, reels);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Creates and binds one row the way a RecyclerView would, then idles the main looper so that
     * work posted by the bind has run before the test asserts.
     */
    private ReelsAdapter.VideoViewHolder row(int position) {
        AAH_CustomViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(reels), 0);
        adapter.onBindViewHolder(holder, position);
        shadowOf(Looper.getMainLooper()).idle();
        return (ReelsAdapter.VideoViewHolder) holder;
    }


    @Test
    public void offlineShowsTheNoNetworkViewAndBackReturnsToTheFolders() {
        // A visible ivNoNet confirms the offline setup took effect, and back must then open the
        // folder list and finish this screen.
        assertEquals(View.VISIBLE, reels.findViewById(R.id.ivNoNet).getVisibility());
        reels.onBackPressed();
        assertEquals(AVP_FolderListActivity.class.getName(), shadowOf(reels).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reels.isFinishing());
    }

    @Test
    public void rowPlaysItsVideoAndATapPausesAndResumes() {
        ReelsAdapter.VideoViewHolder holder = row(0);
        assertTrue(holder.getAah_vi().getCustomVideoView().getMediaPlayer().isPlaying());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.pbs).getVisibility());
        // The user label is the file name without its extension and the sound label is built from
        // it, while the favourite count only has to end in "k".
        assertEquals("alice", ((TextView) holder.itemView.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("alice's original sound", ((TextView) holder.itemView.findViewById(R.id.tv_usersound)).getText().toString());
        assertTrue(((TextView) holder.itemView.findViewById(R.id.tv_countfav)).getText().toString().endsWith("k"));
        assertTrue(((AnimationDrawable) holder.itemView.findViewById(R.id.iv_musicfull).getBackground()).isRunning());

        // Tapping the video toggles it: the first tap pauses and shows the play/pause icon, and
        // the second resumes and hides it.
        holder.itemView.findViewById(R.id.videoimg).performClick();
        assertFalse(holder.getAah_vi().getCustomVideoView().getMediaPlayer().isPlaying());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.playpause).getVisibility());
        holder.itemView.findViewById(R.id.videoimg).performClick();
        assertTrue(holder.getAah_vi().getCustomVideoView().getMediaPlayer().isPlaying());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.playpause).getVisibility());
    }

    @Test
    public void favouriteTogglesTheStoredListAndFollowSaysNone() {
        ReelsAdapter.VideoViewHolder holder = row(1);
        ImageView fav = holder.itemView.findViewById(R.id.ivFavHome);
        fav.performClick();
        // Favourites persist under the "myArrPref" key, so each click is checked in the store and
        // not just through the icon.
        assertTrue(FavoritesStore.loadList("myArrPref", reels).contains(urls.get(1)));
        assertEquals(R.drawable.icfav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.lav_heart).getVisibility());
        fav.performClick();
        assertFalse(FavoritesStore.loadList("myArrPref", reels).contains(urls.get(1)));
        assertEquals(R.drawable.icunfav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // With nobody followed, the follow button only shows a toast.
        holder.itemView.findViewById(R.id.tv_follow).performClick();
        assertEquals("You are not following any user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesIntoTheAppFolderOnceWithItsNotification() throws Exception {
        ReelsAdapter.VideoViewHolder holder = row(0);
        File saved = new File(HOTP_ReelsActivity.appFolder, "alice.mp4");
        holder.itemView.findViewById(R.id.ivDownloadHome).performClick();
        NotificationManager notifications = (NotificationManager) reels.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the saved file holds all 4096 served bytes and notification 1001 reads
        // "Downloaded". A second click must then be refused with a toast instead of fetching
        // again.
        await(() -> saved.length() == 4096 && "Downloaded".equals(String.valueOf(
                shadowOf(notifications).getNotification(1001).extras.getCharSequence(android.app.Notification.EXTRA_TEXT))));
        holder.itemView.findViewById(R.id.ivDownloadHome).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    private String notified() {
        android.app.Notification shown = shadowOf((NotificationManager) reels.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        // Returns null when notification 1001 was never posted, and otherwise its text as a
        // String.
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
    }

    @Test
    public void aShareTappedWhileADownloadRunsLeavesTheDownloadItsOwnEnd() throws Exception {
        ReelsAdapter.VideoViewHolder first = row(0);
        ReelsAdapter.VideoViewHolder second = row(1);
        // Starts a download on the first row and then a share on the second, to check that the two
        // fetches keep their own outcomes: the download still ends as "Downloaded" and the share
        // sends the second row's file.
        first.itemView.findViewById(R.id.ivDownloadHome).performClick();
        second.itemView.findViewById(R.id.ivShareHome).performClick();
        await(() -> "Downloaded".equals(notified()) && shadowOf(reels).peekNextStartedActivity() != null);
        Intent sent = shadowOf(reels).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("bob.mp4"));
    }

    @Test
    public void aFailedFetchIsReportedAndLeavesNoFile() throws Exception {
        // No context is registered for /gone/, so the JDK server answers 404 for this URL.
        String gone = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone/carol.mp4";
        urls.add(gone);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(gone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ReelsAdapter.VideoViewHolder holder = row(2);
        holder.itemView.findViewById(R.id.ivShareHome).performClick();
        await(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed share fetch starts no activity, and the later download reports failure through
        // its notification and leaves no partial file in the app folder.
        assertEquals(null, shadowOf(reels).getNextStartedActivity());
        holder.itemView.findViewById(R.id.ivDownloadHome).performClick();
        await(() -> "Download failed".equals(notified()));
        assertFalse(new File(HOTP_ReelsActivity.appFolder, "carol.mp4").exists());
    }

    @Test
    public void shareSendsTheCachedCopyOrDownloadsOneFirst() throws Exception {
        // A one-byte file in the hidden folder counts as already cached, so the share goes out at
        // once as a content Uri under the app's provider authority.
        File cached = new File(HOTP_ReelsActivity.hiddenFolder, "bob.mp4");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        row(1).itemView.findViewById(R.id.ivShareHome).performClick();
        Intent chooser = shadowOf(reels).getNextStartedActivity();
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyvalia.videodownloder.allvideo.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("bob.mp4"));

        // The second share button, on a row with no cached copy, must first fetch the full 4096
        // bytes into the hidden folder and then send that file.
        row(0).itemView.findViewById(R.id.ivShareHomewa).performClick();
        await(() -> new File(HOTP_ReelsActivity.hiddenFolder, "alice.mp4").length() == 4096);
        await(() -> shadowOf(reels).peekNextStartedActivity() != null);
        Intent sent = shadowOf(reels).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("alice.mp4"));
    }
}
