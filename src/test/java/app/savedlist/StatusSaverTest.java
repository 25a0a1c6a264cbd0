/*
 * Exercises the status saver screen under Robolectric. A helper writes status files with rising
 * modification times into either of two status folder layouts on external storage, the home
 * activity is built, and each page's grid is awaited until its load attaches an adapter. The tests
 * then tap rows, save into the DCIM save folder, and check DownloadRecords and the shared
 * StoryConstants lists. They also open the viewer activities from the captured intents and cover
 * the delete, missing-source, empty-folder and reload cases.
 */
package app.savedlist;

import static com.cyvalia.videodownloder.allvideo.PlayerHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.VideoCall.SV_MainActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_ImageViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_MainActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_SaveImageViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_VideoViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.google.android.material.tabs.TabLayout;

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
public class StatusSaverTest {
    @org.junit.Before
    public void forgetProviderRoots() throws Exception {
        com.cyvalia.videodownloder.allvideo.ProviderPaths.forget();
        // DCIM lies inside the external storage, as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /**
     * Two status folder layouts, both relative to external storage; each test writes into one of
     * them, and the videos test uses only the newer one.
     */
    private static final String OLD_FOLDER = "WhatsApp/Media/.Statuses";
    private static final String NEW_FOLDER = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /**
     * Each file's content is its own name, and modification times rise one minute apart from a
     * fixed base, so with names a, b, c the last gets base + 180000 ms and sorts newest. With no
     * names, only the folder is created.
     */
    private static File statuses(String folder, String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        long time = 1_700_000_000_000L;
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            file.setLastModified(time += 60_000);
        }
        return dir;
    }


    private static HOTP_W_MainActivity openHome() {
        HOTP_W_MainActivity home = Robolectric.buildActivity(HOTP_W_MainActivity.class).setup().get();
        // Idling the main looper runs the work the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the first attached fragment of the given type, and a missing page fails the test
     * with that type's name.
     */
    private static <T extends Fragment> T page(HOTP_W_MainActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static GridView grid(Fragment page, int id) throws InterruptedException {
        GridView grid = page.getView().findViewById(id);
        // The adapter is attached asynchronously, so the grid is returned only once getAdapter()
        // is non-null.
        await(() -> grid.getAdapter() != null);
        return grid;
    }

    private static Intent tap(Activity host, GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        // Builds the row view through the adapter and passes the position as both position and id,
        // as a real click on that row would. It then takes the started intent from the shadow's
        // queue, which also removes it.
        grid.performItemClick(adapter.getView(position, null, grid), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void homeTabsAndButtonsSwitchPagesAndTheBarOpensSections() {
        HOTP_W_MainActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        TabLayout tabs = home.findViewById(R.id.tabs);
        // There are three pages, the videos button selects page 1, and the pager and tabs follow
        // each other in both directions.
        assertEquals(3, pager.getAdapter().getCount());
        home.findViewById(R.id.btn_videos).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        // Back on tab 0, the images button carries the btn_white background.
        assertEquals(R.drawable.btn_white, shadowOf(((Button) home.findViewById(R.id.btn_images)).getBackground()).getCreatedFromResId());

        home.findViewById(R.id.playBtn).performClick();
        assertEquals(AVP_FolderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.downBtn).performClick();
        assertEquals(SV_MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.reelsBtn).performClick();
        assertEquals(HOTP_ReelsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back on the home screen opens the folder list instead of just closing.
        home.onBackPressed();
        assertEquals(AVP_FolderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesPageListsNewestFirstSavesAndOpensTheViewer() throws Exception {
        // Of the five files only the three images count, and c.jpg has the latest time, so it is
        // first and a.jpg is last, which shows the list is newest first.
        statuses(OLD_FOLDER, "a.jpg", "clip.mp4", "b.png", "note.txt", "c.jpg");
        HOTP_W_MainActivity home = openHome();
        StatusFragment images = page(home, StatusFragment.class);
        GridView grid = grid(images, R.id.gvimagelist);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("c.jpg", StoryConstants.statusItems.get(0).getName());
        assertEquals("a.jpg", StoryConstants.statusItems.get(2).getName());

        // Row 1 is b.png, and saving it shows the saved mark, records the name, and writes exactly
        // one file whose name starts with SAVED_IMAGE_PREFIX.
        View row = grid.getAdapter().getView(1, null, grid);
        row.findViewById(R.id.imgdownload).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgsaved).getVisibility());
        assertTrue(new DownloadRecords(home).isDownloaded("b.png"));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), StoryConstants.SAVE_FOLDER).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(StoryConstants.SAVED_IMAGE_PREFIX));

        Intent viewer = tap(home, grid, 2);
        assertEquals(HOTP_W_ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The image viewer receives the tapped grid position as EXTRA_POSITION.
        assertEquals(2, viewer.getIntExtra(StoryConstants.EXTRA_POSITION, -1));
    }

    @Test
    public void videosPageReadsTheNewerFolderSavesAndOpensTheVideoViewer() throws Exception {
        // Only the newer layout holds files, and v2.3gp is written last, so it is row 0 and v1.mp4
        // is row 1.
        statuses(NEW_FOLDER, "v1.mp4", "photo.jpg", "v2.3gp");
        HOTP_W_MainActivity home = openHome();
        WhatsAppStatusFragment videos = page(home, WhatsAppStatusFragment.class);
        GridView grid = grid(videos, R.id.gvvideolist);
        // The photo is left out, so only the two videos remain.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("v2.3gp", StoryConstants.statuses.get(0).getName());

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgdownload).performClick();
        // A saved video is named "Status_VID_" followed by its original name.
        File savedVideo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), StoryConstants.SAVE_FOLDER + "/Status_VID_v1.mp4");
        assertTrue(savedVideo.exists());

        Intent viewer = tap(home, grid, 1);
        assertEquals(HOTP_W_VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // EXTRA_FLAG is read with a default of true, so false proves the extra was sent as false,
        // and in that mode the player hides its save button.
        assertFalse(viewer.getBooleanExtra(StoryConstants.EXTRA_FLAG, true));
        HOTP_W_VideoViewerActivity player = Robolectric.buildActivity(HOTP_W_VideoViewerActivity.class, viewer).setup().get();
        assertEquals(View.GONE, player.findViewById(R.id.btnSave).getVisibility());
        player.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
    }

    @Test
    public void savedPageTellsImagesFromVideosAndOpensTheRightViewer() throws Exception {
        statuses(OLD_FOLDER, "a.jpg", "v1.mp4");
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), StoryConstants.SAVE_FOLDER);
        HOTP_W_MainActivity home = openHome();
        GridView images = grid(page(home, StatusFragment.class), R.id.gvimagelist);
        images.getAdapter().getView(0, null, images).findViewById(R.id.imgdownload).performClick();
        GridView videos = grid(page(home, WhatsAppStatusFragment.class), R.id.gvvideolist);
        videos.getAdapter().getView(0, null, videos).findViewById(R.id.imgdownload).performClick();
        // Moving the saved video's time a minute ahead makes it newer than the saved image, so it
        // must be row 0 on the saved page.
        new File(dcim, "Status_VID_v1.mp4").setLastModified(System.currentTimeMillis() + 60_000);

        SavedListFragment saved = page(home, SavedListFragment.class);
        // onResume is called by hand so that the saved page reloads after the two saves.
        saved.onResume();
        GridView grid = grid(saved, R.id.gvsavedlist);
        await(() -> StoryConstants.statusFiles.size() == 2);
        assertTrue(StoryConstants.statusFiles.get(0).isVideo());
        assertFalse(StoryConstants.statusFiles.get(1).isVideo());

        Intent video = tap(home, grid, 0);
        assertEquals(HOTP_W_VideoViewerActivity.class.getName(), video.getComponent().getClassName());
        // The video viewer gets the saved file's full path, while the image viewer gets position 0
        // even though the image is grid row 1.
        assertEquals(new File(dcim, "Status_VID_v1.mp4").getPath(), video.getStringExtra(StoryConstants.EXTRA_NAME));
        Intent image = tap(home, grid, 1);
        assertEquals(HOTP_W_SaveImageViewerActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(0, image.getIntExtra(StoryConstants.EXTRA_POSITION, -1));

        // The saved-image viewer shares through a chooser, and its profile button starts a chooser
        // for a result.
        HOTP_W_SaveImageViewerActivity viewer = Robolectric.buildActivity(HOTP_W_SaveImageViewerActivity.class, image).setup().get();
        viewer.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        viewer.findViewById(R.id.btnprofile).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivityForResult().intent.getAction());
        viewer.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed delete run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Read before the next onResume reloads the list, while index 1 still names the deleted
        // image.
        assertFalse(new File(StoryConstants.statusFiles.get(1).getPath()).exists());
        // Deleting also clears the original status name from DownloadRecords.
        assertFalse(new DownloadRecords(viewer).isDownloaded("a.jpg"));
        assertTrue(viewer.isFinishing());
        // The reload leaves only the video.
        saved.onResume();
        assertEquals(1, StoryConstants.statusFiles.size());

        // The video is deleted through its own player, opened from the intent captured earlier.
        HOTP_W_VideoViewerActivity player = Robolectric.buildActivity(HOTP_W_VideoViewerActivity.class, video).setup().get();
        player.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dcim, "Status_VID_v1.mp4").exists());
        assertFalse(new DownloadRecords(player).isDownloaded("v1.mp4"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void imageViewerSavesSharesSetsAndSaysWhenWhatsAppIsMissing() throws Exception {
        statuses(OLD_FOLDER, "a.jpg", "b.jpg");
        HOTP_W_MainActivity home = openHome();
        Intent open = tap(home, grid(page(home, StatusFragment.class), R.id.gvimagelist), 1);
        HOTP_W_ImageViewerActivity viewer = Robolectric.buildActivity(HOTP_W_ImageViewerActivity.class, open).setup().get();
        // The tap at row 1 hits a.jpg, the older image, and the viewer opens its pager on that
        // same index.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        viewer.findViewById(R.id.btnDownload).performClick();
        assertEquals(StoryConstants.savedMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(new DownloadRecords(viewer).isDownloaded("a.jpg"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.llDownload1).getVisibility());

        viewer.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        viewer.findViewById(R.id.btnprofile).performClick();
        Intent setAs = shadowOf(viewer).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the next button must catch it and show its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.btnWhatsApp).performClick();
        assertEquals(StoryConstants.WHATSAPP_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStatusGoneBeforeItsDownloadIsNotMarkedSaved() throws Exception {
        File folder = statuses(OLD_FOLDER, "a.jpg", "v1.mp4");
        HOTP_W_MainActivity home = openHome();
        GridView images = grid(page(home, StatusFragment.class), R.id.gvimagelist);
        GridView videos = grid(page(home, WhatsAppStatusFragment.class), R.id.gvvideolist);
        // The rows are listed first and the source files are deleted afterwards, so each save hits
        // a missing file.
        new File(folder, "a.jpg").delete();
        new File(folder, "v1.mp4").delete();
        for (GridView grid : new GridView[]{images, videos}) {
            View row = grid.getAdapter().getView(0, null, grid);
            row.findViewById(R.id.imgdownload).performClick();
            assertEquals("Status not downloaded", ShadowToast.getTextOfLatestToast());
            // A failed save leaves the download button showing and records nothing.
            assertEquals(View.VISIBLE, row.findViewById(R.id.imgdownload).getVisibility());
        }
        assertFalse(new DownloadRecords(home).isDownloaded("a.jpg"));
        assertFalse(new DownloadRecords(home).isDownloaded("v1.mp4"));
    }

    @Test
    public void aReloadThatFindsNothingLeavesNoStaleRows() throws Exception {
        File folder = statuses(OLD_FOLDER, "a.jpg", "v1.mp4");
        HOTP_W_MainActivity home = openHome();
        GridView images = grid(page(home, StatusFragment.class), R.id.gvimagelist);
        GridView videos = grid(page(home, WhatsAppStatusFragment.class), R.id.gvvideolist);
        // One saved image gives the saved page rows that the empty reload must then remove.
        images.getAdapter().getView(0, null, images).findViewById(R.id.imgdownload).performClick();
        SavedListFragment saved = page(home, SavedListFragment.class);
        saved.onResume();
        GridView savedGrid = grid(saved, R.id.gvsavedlist);

        // Empties both the status folder and the save folder, then resumes every page so each one
        // reloads.
        for (File file : folder.listFiles()) file.delete();
        for (File file : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), StoryConstants.SAVE_FOLDER).listFiles()) file.delete();
        for (Fragment page : home.getSupportFragmentManager().getFragments()) page.onResume();
        await(() -> saved.getView().findViewById(R.id.llnomedia).getVisibility() == View.VISIBLE
                && page(home, StatusFragment.class).getView().findViewById(R.id.llnomedia).getVisibility() == View.VISIBLE
                && page(home, WhatsAppStatusFragment.class).getView().findViewById(R.id.llnomedia).getVisibility() == View.VISIBLE);
        // After a reload that finds nothing, each grid's adapter is removed instead of keeping the
        // old rows.
        assertEquals(null, images.getAdapter());
        assertEquals(null, videos.getAdapter());
        assertEquals(null, savedGrid.getAdapter());
    }

    @Test
    public void savedPageBackFromTheViewerShowsNewSavesAndSurvivesARecreate() throws Exception {
        statuses(OLD_FOLDER, "a.jpg", "b.jpg", "c.jpg");
        org.robolectric.android.controller.ActivityController<HOTP_W_MainActivity> screen =
                Robolectric.buildActivity(HOTP_W_MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HOTP_W_MainActivity home = screen.get();
        GridView images = grid(page(home, StatusFragment.class), R.id.gvimagelist);
        images.getAdapter().getView(0, null, images).findViewById(R.id.imgdownload).performClick();
        images.getAdapter().getView(1, null, images).findViewById(R.id.imgdownload).performClick();
        SavedListFragment saved = page(home, SavedListFragment.class);
        saved.onResume();
        GridView grid = grid(saved, R.id.gvsavedlist);
        await(() -> StoryConstants.statusFiles.size() == 2);
        // Tapping a saved row starts a viewer intent, mimicking leaving for the viewer and coming
        // back.
        tap(home, grid, 0);

        images.getAdapter().getView(2, null, images).findViewById(R.id.imgdownload).performClick();
        // Each of the two resume passes must show exactly three rows, so a reload never adds
        // earlier saves twice. Measuring and laying out at a fixed 900 by 900 is what makes the
        // grid create its child views.
        for (int pass = 0; pass < 2; pass++) {
            saved.onResume();
            grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 900, 900);
            assertEquals(3, grid.getChildCount());
            tap(home, grid, 0);
        }
        // After recreate, the new activity's saved page must load the same three files.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid(page(screen.get(), SavedListFragment.class), R.id.gvsavedlist).getAdapter().getCount());
    }

    @Test
    public void emptyStatusFolderShowsTheNoMediaView() throws Exception {
        // A status folder that exists but is empty must still bring up the no-media view.
        statuses(OLD_FOLDER);
        HOTP_W_MainActivity home = openHome();
        View images = page(home, StatusFragment.class).getView();
        await(() -> images.findViewById(R.id.llnomedia).getVisibility() == View.VISIBLE);
    }
}
