/*
 * Drives the video browser screens end to end under Robolectric: the folder list, the video list,
 * search and a video opened from another app. storage() restarts the playback service through
 * PlayerHost before each test and writes three videos to Movies, one to DCIM/Camera and one file
 * to Music. The assertions then see four videos in two folders. The helpers open activities and
 * drain the main looper, and they force a 1080 by 6000 layout so that rows exist as view holders.
 * They fire popup-menu and bottom-sheet items through Robolectric shadows. The tests then read
 * AppData, the player and the recorded started intents.
 */
package com.cyvalia.videodownloder.allvideo;

import static com.cyvalia.videodownloder.allvideo.PlayerHost.await;
import static com.cyvalia.videodownloder.allvideo.PlayerHost.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.VideoCall.SV_MainActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_MainActivity;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragment.FolderListFragment;

@RunWith(RobolectricTestRunner.class)
public class PlayerListsTest {
    /**
     * Holds the service bound in storage(), whose player the tests read for playWhenReady and the
     * popup state.
     */
    private AVP_VideoService service;
    /**
     * Holds beach, alps and city, which are 30, 31 and 32 seconds of sound. The rename and delete
     * checks look for files here.
     */
    private File movies;
    private File camera;

    @Before
    public void storage() throws Exception {
        service = PlayerHost.startService();
        // Playback runs far faster than real time here: looping one video keeps a started one
        // from ending and moving on while a test looks at it.
        service.getPlayer().setRepeatMode(com.google.android.exoplayer2.Player.REPEAT_MODE_ONE);
        // The file sizes follow 44 + 2 * 8000 * seconds: beach 480044, alps 496044 and city 512044
        // bytes. Sorting by size therefore gives city, alps, beach.
        movies = videos("Movies", "beach.mp4", "alps.mp4", "city.mkv");
        camera = videos("DCIM/Camera", "party.mp4");
        // The Music file is not counted: the folder screen's assertion finds four videos, the
        // three here plus party.
        videos("Music", "song.mp3");
    }

    /**
     * setup() runs create, start and resume. The idle that follows lets posted loading finish
     * before the caller looks at the views.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * RecyclerView makes view holders only for the rows it lays out. An exact 6000-pixel height
     * leaves room for every row of these short lists, so lookups by position find a holder.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /**
     * Adapter positions count one extra row ahead of the items. The list with two folders holds
     * three rows, and row 2 of it is Movies in A-Z order, so position 1 is the first item.
     */
    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Polls through PlayerHost.await, idling the looper between checks, until the fragment's
     * static list holds three rows: the extra row and the two folders.
     */
    private static AVP_FolderListActivity folderScreen() throws InterruptedException {
        AVP_FolderListActivity screen = open(AVP_FolderListActivity.class);
        await(() -> FolderListFragment.recyclerView != null && FolderListFragment.recyclerView.getAdapter().getItemCount() == 3);
        return screen;
    }

    /**
     * Gets the listener from the shadow of the most recently shown popup menu and calls it with
     * the chosen item. The idle then runs any work the handler posted.
     */
    private static void menu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the rows on screen show in the given view, top to bottom, ad rows left out. */
    private static List<String> shown(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Walks the laid-out child views, so the result follows on-screen order. Rows without the
        // text id, such as the ad row, add nothing.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void foldersGroupTheDeviceVideosAndSort() throws Exception {
        AVP_FolderListActivity screen = folderScreen();
        assertEquals(4, AppData.getInstance().videos.size());
        assertEquals(Arrays.asList("Camera", "Movies"), shown(FolderListFragment.recyclerView, R.id.txtFolderName));
        // Row 2 is Movies in the default A-Z order, after the extra row and Camera.
        assertEquals("3 Video(s)", ((TextView) row(FolderListFragment.recyclerView, 2).findViewById(R.id.txtFolderSize)).getText().toString());

        screen.findViewById(R.id.ivmore).performClick();
        menu(R.id.menu_sort_by_za);
        assertEquals(Arrays.asList("Movies", "Camera"), shown(FolderListFragment.recyclerView, R.id.txtFolderName));
        screen.findViewById(R.id.ivmore).performClick();
        menu(R.id.menu_sort_by_az);
        assertEquals(Arrays.asList("Camera", "Movies"), shown(FolderListFragment.recyclerView, R.id.txtFolderName));
        screen.findViewById(R.id.ivmore).performClick();
        menu(R.id.menu_sort_by_total_videos);
        // Ordering by video count puts Movies, with three, before Camera, with one.
        assertEquals(Arrays.asList("Movies", "Camera"), shown(FolderListFragment.recyclerView, R.id.txtFolderName));
    }

    @Test
    public void gridToggleChangesTheLayoutAndIsKept() throws Exception {
        AVP_FolderListActivity screen = folderScreen();
        screen.findViewById(R.id.ivlistgrid).performClick();
        // Advances the clock by 700 ms so that delayed work from the toggle runs before the
        // preference is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        assertTrue(LayoutPrefs.getInstance(screen).isGrid());
        await(() -> FolderListFragment.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        screen.finish();
        // A brand-new folder screen still opens as a grid, so the choice is read back from
        // LayoutPrefs and not from the finished activity.
        folderScreen();
        assertTrue(FolderListFragment.recyclerView.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void recentPlayBackAndTheBottomBar() throws Exception {
        AVP_FolderListActivity screen = folderScreen();
        screen.findViewById(R.id.ivrecentplay).performClick();
        // With no current video set, the recent button only shows a toast and starts nothing.
        assertEquals("No video playing", ShadowToast.getTextOfLatestToast());
        AppData.getInstance().currentVideo = AppData.getInstance().videos.get(0);
        screen.findViewById(R.id.ivrecentplay).performClick();
        assertEquals(AVP_PlayVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The bottom bar's buttons are found through the list's parent view.
        View bar = (View) FolderListFragment.recyclerView.getParent();
        Class<?>[] sections = {SV_MainActivity.class, HOTP_W_MainActivity.class, HOTP_ReelsActivity.class};
        int[] buttons = {R.id.downBtn, R.id.statusBtn, R.id.reelsBtn};
        for (int i = 0; i < buttons.length; i++) {
            bar.findViewById(buttons[i]).performClick();
            assertEquals(sections[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        // Back on the folder screen finishes it.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    private AVP_VideoListActivity openMovies() throws Exception {
        AVP_FolderListActivity screen = folderScreen();
        // The click only records the intent. The video list activity is then built from that
        // intent so that it receives the folder.
        row(FolderListFragment.recyclerView, 2).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(AVP_VideoListActivity.class.getName(), list.getComponent().getClassName());
        AVP_VideoListActivity videos = Robolectric.buildActivity(AVP_VideoListActivity.class, list).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return videos;
    }

    private static RecyclerView videoList(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static String title(Activity screen, int position) {
        return ((TextView) row(videoList(screen), position).findViewById(R.id.txtVideoTitle)).getText().toString();
    }

    @Test
    public void openedFolderListsItsVideosSortsAndKeepsTheSort() throws Exception {
        AVP_VideoListActivity screen = openMovies();
        // Four rows cover the three Movies videos and the extra row.
        assertEquals(4, videoList(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList("alps", "beach", "city"), shown(videoList(screen), R.id.txtVideoTitle));
        screen.findViewById(R.id.ivmore).performClick();
        menu(R.id.menu_sort_by_size);
        assertEquals(Arrays.asList("city", "alps", "beach"), shown(videoList(screen), R.id.txtVideoTitle));
        screen.findViewById(R.id.ivmore).performClick();
        menu(R.id.menu_sort_by_za);
        assertEquals(Arrays.asList("city", "beach", "alps"), shown(videoList(screen), R.id.txtVideoTitle));
        // Calling onResume directly checks that a resume keeps the chosen order and does not
        // reload the videos.
        screen.onResume();
        assertEquals("back on the screen, the chosen order stays", Arrays.asList("city", "beach", "alps"), shown(videoList(screen), R.id.txtVideoTitle));
        screen.finish();
        // The new activity gets no folder intent, yet row 1 is city. The Z-A choice therefore
        // carries over to later screens.
        AVP_VideoListActivity again = Robolectric.buildActivity(AVP_VideoListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        again.onResume();
        assertEquals("city", title(again, 1));
    }

    @Test
    public void longPressSelectsWithTheCountAndBackLeavesSelectionFirst() throws Exception {
        AVP_VideoListActivity screen = openMovies();
        // A long press on the first video turns selection mode on. Each later tap adds to the
        // count shown in the action bar title.
        row(videoList(screen), 1).performLongClick();
        assertTrue(AppData.getInstance().isActive);
        assertEquals("1 Video(s)", screen.getSupportActionBar().getTitle().toString());
        row(videoList(screen), 2).performClick();
        assertEquals("2 Video(s)", screen.getSupportActionBar().getTitle().toString());
        // The first back press only clears the selection; the second one finishes the screen.
        screen.onBackPressed();
        assertFalse(AppData.getInstance().isActive);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappedVideoBecomesCurrentInItsListAndOpensThePlayer() throws Exception {
        AVP_VideoListActivity screen = openMovies();
        // Row 2 is beach in the order alps, beach, city. The playlist becomes the folder's three
        // videos with beach as the current one.
        row(videoList(screen), 2).performClick();
        assertEquals(3, AppData.getInstance().playlist.size());
        assertEquals("beach", AppData.getInstance().currentVideo.getTitle());
        assertEquals(AVP_PlayVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The service bound in storage() was told to play.
        assertTrue(service.getPlayer().getPlayWhenReady());
    }

    private static void folderOption(int option) {
        // The options appear as a bottom sheet, taken as the latest dialog, and the option's view
        // is clicked directly.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
    }

    @Test
    public void folderOptionsPlayTheFolderOrItsSound() throws Exception {
        AVP_FolderListActivity screen = folderScreen();
        row(FolderListFragment.recyclerView, 2).findViewById(R.id.imageViewOption).performClick();
        // Playing a folder sets a Movies video as current with the whole folder as the playlist,
        // and it opens the player screen.
        folderOption(R.id.option_play);
        assertEquals("Movies", new File(AppData.getInstance().currentVideo.getPath()).getParentFile().getName());
        assertEquals(3, AppData.getInstance().playlist.size());
        assertEquals(AVP_PlayVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        row(FolderListFragment.recyclerView, 1).findViewById(R.id.imageViewOption).performClick();
        // Row 1 is Camera. Playing as sound starts party in the service but queues no activity, as
        // the null next intent shows.
        folderOption(R.id.option_play_audio);
        assertEquals("party", AppData.getInstance().currentVideo.getTitle());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(service.getPlayer().getPlayWhenReady());
    }

    private static void videoOption(Activity screen, int position, int option) {
        row(videoList(screen), position).findViewById(R.id.imageViewOption).performClick();
        folderOption(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoOptionsShareRenameShowInfoAndDelete() throws Exception {
        AVP_VideoListActivity screen = openMovies();
        // Row 1 is alps. Share wraps its intent in a chooser, and the inner intent's stream URI
        // uses the app's file provider authority.
        videoOption(screen, 1, R.id.option_share);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.cyvalia.videodownloder.allvideo.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        videoOption(screen, 1, R.id.option_rename);
        android.app.AlertDialog rename = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("glacier");
        rename.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(movies, "glacier.mp4").exists());
        assertFalse(new File(movies, "alps.mp4").exists());
        // The renamed video keeps row 1 and shows its title without the extension.
        assertEquals("glacier", title(screen, 1));

        videoOption(screen, 1, R.id.option_info);
        android.app.AlertDialog info = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The format value is the file extension.
        assertEquals("mp4", ((TextView) info.findViewById(R.id.txtFormat_value)).getText().toString());

        // Row 2 is still beach, because the renamed video stayed in row 1.
        videoOption(screen, 2, R.id.option_delete);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(movies, "beach.mp4").exists());
        // Three rows are left: two videos and the extra row. The shared media source drops beach
        // too and is flagged as released.
        assertEquals(3, videoList(screen).getAdapter().getItemCount());
        assertEquals(2, AppData.getInstance().mediaSource.getVideos().size());
        assertTrue(AppData.getInstance().released);
    }

    @Test
    public void videoOptionsPlayAsSoundOrInThePopup() throws Exception {
        AVP_VideoListActivity screen = openMovies();
        // Row 3 is city, the last of the three Movies videos.
        videoOption(screen, 3, R.id.option_play_audio);
        assertEquals("city", AppData.getInstance().currentVideo.getTitle());
        assertTrue(service.getPlayer().getPlayWhenReady());

        // Overlay drawing is granted first; isPopupActive then shows the popup option reached the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
        videoOption(screen, 1, R.id.option_play_popup);
        assertEquals("alps", AppData.getInstance().currentVideo.getTitle());
        assertTrue(service.isPopupActive());
    }

    @Test
    public void searchFindsTitlesInAllFoldersAndPlaysOne() throws Exception {
        // Opening the folder screen first fills AppData.videos, which the search then reads.
        folderScreen();
        AVP_SearchActivity search = open(AVP_SearchActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("A");
        // "A" matches beach, alps and party but not city. The three matches plus the extra row
        // make four, and "PAR" shows the match ignores case.
        assertEquals(1 + 3, videoList(search).getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.etSearch)).setText("PAR");
        assertEquals(Arrays.asList("party"), shown(videoList(search), R.id.txtVideoTitle));
        row(videoList(search), 1).performClick();
        assertEquals("party", AppData.getInstance().currentVideo.getTitle());
        assertEquals(AVP_PlayVideoActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        ((EditText) search.findViewById(R.id.etSearch)).setText("zzz");
        // With no match, only the extra row remains.
        assertEquals(1, videoList(search).getAdapter().getItemCount());
    }

    @Test
    public void videoOpenedFromAnotherAppIsAOneItemPlaylist() throws Exception {
        Uri clip = Uri.fromFile(new File(camera, "party.mp4"));
        ActivityController<AVP_FolderListActivity> controller = Robolectric.buildActivity(AVP_FolderListActivity.class,
                new Intent(Intent.ACTION_VIEW, clip).setType("video/*").setData(clip));
        // A position of 20 s left over from before is set ahead of setup, and the last assertion
        // checks the popup does not resume from it.
        AppData.getInstance().seekPosition = 20_000;
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppData.getInstance().playlist.size());
        assertEquals(clip.toString(), AppData.getInstance().currentVideo.getPath());
        // For an opened URI the title keeps its extension, unlike titles in the folder lists.
        assertEquals("party.mp4", AppData.getInstance().currentVideo.getTitle());

        AVP_FolderListActivity screen = controller.get();
        assertFalse("the screen waits for the overlay permission's answer", screen.isFinishing());
        // The screen asked for the overlay permission with a request for a result. Granting it in
        // settings and answering RESULT_CANCELED still sets overlayGranted, so the grant is read
        // from settings and not from the result code.
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(screen.overlayGranted);
        assertEquals("the popup goes on from the start, not an earlier position", 0, service.getPlayer().getCurrentPosition());
    }
}
