/*
 * Robolectric tests that drive the video player screen against a running playback service. Before
 * each test, the setup starts the service through PlayerHost, puts three video files on storage
 * into the shared AppData playlist, marks the second as current, loads it and pauses. Each test
 * opens AVP_PlayVideoActivity through open(), which waits for the player to reach STATE_READY and
 * then runs the main looper 600 ms ahead. The tests then click views, send touches or call
 * receivers, and check the player, AppData and LayoutPrefs. The service, AppData and LayoutPrefs
 * are shared state, so several tests pause the service before they end, and the restart test reads
 * saved settings back from a second screen.
 */
package com.cyvalia.videodownloder.allvideo;

import static com.cyvalia.videodownloder.allvideo.PlayerHost.await;
import static com.cyvalia.videodownloder.allvideo.PlayerHost.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bullhead.equalizer.EqualizerFragment;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_MediaButtonIntentReceiver;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.cyvalia.videodownloder.allvideo.sleeptimer.AVP_CircularSeekBar;
import com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerReceiver;
import com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerStore;
import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import model.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * The playback service the screen talks to; tests read its player for position, speed, volume
     * and modes.
     */
    private AVP_VideoService service;
    /**
     * App-wide AppData whose playlist, currentVideo, videoService and fullscreen fields the screen
     * reads and the tests check.
     */
    private AppData data;
    /**
     * Folder returned by videos(); the playlist items take their paths from the files in it.
     */
    private File dir;

    /** Three videos on storage; the second is current and loaded, paused. */
    @Before
    public void playlist() throws Exception {
        service = PlayerHost.startService();
        data = AppData.getInstance();
        // Creates the three named files under a Movies folder on the test's storage and returns
        // that folder.
        dir = videos("Movies", "one.mp4", "two.mp4", "three.mp4");
        for (String name : new String[]{"one", "two", "three"}) {
            VideoItem video = new VideoItem();
            video.setPath(new File(dir, name + ".mp4").getPath());
            // Tests compare getTitle() with these names, so the name set here is the title the
            // assertions expect.
            video.setFileName(name);
            data.playlist.add(video);
        }
        // Index 1 makes "two" current, so one skip forward lands on "three" and two skips back
        // from there land on "one".
        data.currentVideo = data.playlist.get(1);
        // Loads the current video into the player. The pause() that follows leaves playWhenReady
        // false, so the first play/pause click in a test starts playback.
        service.prepareVideo(0, false);
        service.pause();
    }

    /**
     * Fetched from the service on each call, so a test sees whichever player the service holds at
     * that moment.
     */
    private Player player() {
        return service.getPlayer();
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The test then blocks
     * until the player is ready, and idling the main looper for 600 ms runs callbacks posted with
     * delays up to that span.
     */
    private AVP_PlayVideoActivity open() throws InterruptedException {
        ActivityController<AVP_PlayVideoActivity> controller = Robolectric.buildActivity(AVP_PlayVideoActivity.class).setup();
        await(() -> player().getPlaybackState() == Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller.get();
    }

    /**
     * Fires the view's click listener directly, with no touch events.
     */
    private static void click(AVP_PlayVideoActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void screenPlaysPausesSkipsAndMovesThroughThePlaylist() throws Exception {
        AVP_PlayVideoActivity screen = open();
        // The action bar title comes from the current item, "two".
        assertEquals("two", screen.getSupportActionBar().getTitle().toString());
        // Setup left the player paused, so the first click plays and the second pauses again.
        click(screen, R.id.btnPlayPause);
        assertTrue(player().getPlayWhenReady());
        click(screen, R.id.btnPlayPause);
        assertFalse(player().getPlayWhenReady());

        // Starting at 15 000 ms, skip forward gives exactly 25 000 and skip back returns to 15
        // 000, so each skip moves exactly 10 000 ms.
        player().seekTo(15_000);
        click(screen, R.id.btn_skip_next_10s);
        assertEquals(25_000, player().getCurrentPosition());
        click(screen, R.id.btn_skip_pre_10s);
        assertEquals(15_000, player().getCurrentPosition());

        // From "two", next gives "three"; two previous clicks then reach "one", one item per
        // click.
        click(screen, R.id.btn_skip_next);
        assertEquals("three", data.currentVideo.getTitle());
        click(screen, R.id.btn_skip_pre);
        click(screen, R.id.btn_skip_pre);
        assertEquals("one", data.currentVideo.getTitle());
        // Paused so the loaded player does not keep playing into the next check.
        service.pause();

        // With videoService cleared, only create() is run, and the screen must already be
        // finishing at that point.
        data.videoService = null;
        assertTrue("with no player the screen closes", Robolectric.buildActivity(AVP_PlayVideoActivity.class).create().get().isFinishing());
    }

    @Test
    public void playlistPanelPlaysATappedItemAndRemovesOne() throws Exception {
        AVP_PlayVideoActivity screen = open();
        // The action_menu item opens the playlist panel.
        shadowOf(screen).clickMenuItem(R.id.action_menu);
        RecyclerView panel = screen.findViewById(R.id.recyclerView_playlist);
        // The RecyclerView is measured and laid out by hand at 1000×2000.
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1000, 2000);
        // Tapping row 2 makes "three" current and sets it playing straight away.
        panel.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("three", data.currentVideo.getTitle());
        assertTrue(player().getPlayWhenReady());
        service.pause();
        // Removing row 0 ("one") leaves two items, with "two" shifted to the front.
        panel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_remove_to_playingList).performClick();
        assertEquals(2, data.playlist.size());
        assertEquals("two", data.playlist.get(0).getTitle());
    }

    @Test
    public void timeBarShowsPositionAndSeeksOnScrub() throws Exception {
        AVP_PlayVideoActivity screen = open();
        View bar = screen.findViewById(R.id.previewTimebar);
        // The touch x positions below are fractions of this width, so the bar must already have
        // been laid out.
        assertTrue(bar.getWidth() > 0);
        long downTime = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Pressing at the middle of the bar shows the preview frame while scrubbing.
        bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.previewFrameLayout).getVisibility());
        // A 1 px move and release near the middle seeks to about 15 500 ms. The 2 000 ms tolerance
        // allows for how pixels map to time on this bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, bar.getWidth() / 2f + 1, y, 0));
        assertEquals(15_500, player().getCurrentPosition(), 2_000);
        // The scrub leaves AppData's fullscreen flag false.
        assertFalse(data.fullscreen);
    }

    @Test
    public void swipesSeekSevenSecondsEitherWay() throws Exception {
        AVP_PlayVideoActivity screen = open();
        // Start at 20 000 so swipes in both directions stay inside the clip.
        player().seekTo(20_000);
        View surface = screen.findViewById(R.id.player_control_view);
        long t = SystemClock.uptimeMillis();
        // A 300 px rightward swipe over 300 ms seeks forward 7 s, from 20 000 to 27 000.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 400, 300, 0));
        assertEquals(27_000, player().getCurrentPosition());
        // A 100 px leftward drag leaves the position at 27 000, so a drag this short is not taken
        // as a seek swipe.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_DOWN, 400, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 300, 300, 0));
        assertEquals(27_000, player().getCurrentPosition());
        // A 300 px leftward swipe seeks back 7 s, from 27 000 to 20 000.
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_DOWN, 400, 300, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 300, 0));
        assertEquals(20_000, player().getCurrentPosition());
    }

    @Test
    public void repeatCyclesShuffleAllOneOff() throws Exception {
        AVP_PlayVideoActivity screen = open();
        // The same icon view reflects the mode. It is checked at the shuffle step and at the off
        // step.
        MaterialIconView icon = screen.findViewById(R.id.btn_repeatMode);
        // Each click advances one step in the cycle shuffle, repeat all, repeat one, off.
        click(screen, R.id.btn_repeatMode);
        assertTrue(player().getShuffleModeEnabled());
        assertEquals(MaterialDrawableBuilder.IconValue.SHUFFLE, icon.getIcon());
        // Leaving shuffle turns shuffle off as repeat-all takes over.
        click(screen, R.id.btn_repeatMode);
        assertFalse(player().getShuffleModeEnabled());
        assertEquals(Player.REPEAT_MODE_ALL, player().getRepeatMode());
        click(screen, R.id.btn_repeatMode);
        assertEquals(Player.REPEAT_MODE_ONE, player().getRepeatMode());
        click(screen, R.id.btn_repeatMode);
        assertEquals(Player.REPEAT_MODE_OFF, player().getRepeatMode());
        assertEquals(MaterialDrawableBuilder.IconValue.REPEAT_OFF, icon.getIcon());
    }

    @Test
    public void speedDialogMapsTheBarOnALogScale() throws Exception {
        AVP_PlayVideoActivity screen = open();
        click(screen, R.id.btnspeed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekbar_playback);
        // The checked points fit speed = 2^((progress − 100) / 50): 0 gives 0.25, 150 gives 2 and
        // 200 gives 4.
        bar.setProgress(150);
        assertEquals(2f, player().getPlaybackParameters().speed, 0.001f);
        bar.setProgress(0);
        assertEquals(0.25f, player().getPlaybackParameters().speed, 0.001f);
        bar.setProgress(200);
        assertEquals(4f, player().getPlaybackParameters().speed, 0.001f);
        // The speed label is shown at progress 200 and hidden again at 100.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvspeed).getVisibility());
        bar.setProgress(100);
        assertEquals(View.GONE, screen.findViewById(R.id.tvspeed).getVisibility());
    }

    @Test
    public void screenControlsAndTheStatesThatSurviveARestart() throws Exception {
        AVP_PlayVideoActivity screen = open();
        PlayerView view = screen.findViewById(R.id.player_view);
        // After two clicks from the start the resize mode is 2.
        click(screen, R.id.btnResize);
        click(screen, R.id.btnResize);
        assertEquals(2, view.getResizeMode());
        click(screen, R.id.btn_btnRotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // Locking shows the btnEnableAllControl button, and clicking that button hides it again.
        click(screen, R.id.btnLock);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnEnableAllControl).getVisibility());
        click(screen, R.id.btnEnableAllControl);
        assertEquals(View.GONE, screen.findViewById(R.id.btnEnableAllControl).getVisibility());

        // Mute sets the player volume to exactly 0.
        click(screen, R.id.btn_muteunmute);
        assertEquals(0f, service.getPlayer().getVolume(), 0f);
        click(screen, R.id.btn_nightmode);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.overlay).getVisibility());
        // This button sets repeat-one, separate from the cycling repeat button.
        click(screen, R.id.btn_repeatModemy);
        assertEquals(Player.REPEAT_MODE_ONE, player().getRepeatMode());
        // Background play is toggled here and checked only on the second screen.
        click(screen, R.id.btn_bgAudio);

        SeekBar brightness = screen.findViewById(R.id.seekBar_brightness);
        // The listener is called directly with fromUser true. Progress 50 gives brightness 0.5,
        // which fits progress / 100.
        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 50, true);
        assertEquals(0.5f, screen.getWindow().getAttributes().screenBrightness, 0.05f);

        // A second screen checks which settings come back: mute is read from LayoutPrefs, and the
        // mute icon, night overlay and background-play icon show their selected states.
        AVP_PlayVideoActivity again = open();
        assertTrue(LayoutPrefs.getInstance(again).isMuted());
        assertEquals(R.drawable.ic_mute_selected, shadowOf(((ImageView) again.findViewById(R.id.btn_muteunmute)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, again.findViewById(R.id.overlay).getVisibility());
        assertEquals(R.drawable.ic_background_play_selected, shadowOf(((ImageView) again.findViewById(R.id.btn_bgAudio)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoShareAndScreenshot() throws Exception {
        AVP_PlayVideoActivity screen = open();
        // The info dialog shows the current title, "two".
        shadowOf(screen).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("two", ((TextView) info.findViewById(R.id.txtVideoTitle)).getText().toString());
        // Share starts a chooser intent rather than a specific app.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // The provider ignores the source and gives every media source a 200 ms duration and no
        // preparation delay. The 16×9 frame registered at time 0 for the current path is the
        // picture the screenshot can capture.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(data.currentVideo.getPath()), 0, frame);
        // Seeks to 0 to match the time at which the frame was registered.
        player().seekTo(0);
        click(screen, R.id.btn_screenshot);
        // Exactly one .jpg must appear in VideoApp on external storage, and the dialog shown after
        // the capture must hold an image.
        File[] shots = new File(android.os.Environment.getExternalStorageDirectory(), "VideoApp").listFiles((d, n) -> n.endsWith(".jpg"));
        assertNotNull(shots);
        assertEquals(1, shots.length);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.di_ss)).getDrawable());
    }

    @Test
    public void leavingKeepsPlayingOnlyWithBackgroundPlay() throws Exception {
        ActivityController<AVP_PlayVideoActivity> controller = Robolectric.buildActivity(AVP_PlayVideoActivity.class).setup();
        await(() -> player().getPlaybackState() == Player.STATE_READY);
        // With background play off, pausing and stopping the screen pauses the player.
        player().setPlayWhenReady(true);
        controller.pause().stop();
        assertFalse(player().getPlayWhenReady());

        // Background play is turned on in LayoutPrefs before a new screen is built, and playback
        // then continues through pause and stop.
        LayoutPrefs.getInstance(RuntimeEnvironment.getApplication()).setBackgroundPlayOn(true);
        controller = Robolectric.buildActivity(AVP_PlayVideoActivity.class).setup();
        player().setPlayWhenReady(true);
        controller.pause().stop();
        assertTrue(player().getPlayWhenReady());
        service.pause();
    }

    @Test
    public void popupTakesOverWithPermissionOrAsksForIt() throws Exception {
        // Without overlay permission, the popup button asks for it through
        // ACTION_MANAGE_OVERLAY_PERMISSION for a result.
        ShadowSettings.setCanDrawOverlays(false);
        AVP_PlayVideoActivity screen = open();
        click(screen, R.id.btn_popup);
        ShadowActivityResult asked = new ShadowActivityResult(screen);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        // With permission now granted, even a RESULT_CANCELED reply starts the popup in the
        // service and finishes the screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(service.isPopupActive());
        assertTrue(screen.isFinishing());
        service.pause();
    }

    /**
     * Takes the intent of the next activity the screen started for a result, so it can be fed back
     * through receiveResult.
     */
    private static final class ShadowActivityResult {
        final Intent intent;

        ShadowActivityResult(android.app.Activity activity) {
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
    }

    @Test
    public void mediaButtonsReachTheService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AVP_MediaButtonIntentReceiver receiver = new AVP_MediaButtonIntentReceiver();
        // The receiver turns a NEXT key press into a service start intent. Robolectric records
        // started services without running them, so the test passes the intent to onStartCommand
        // itself.
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.onStartCommand(command, 0, 1);
        assertEquals("three", data.currentVideo.getTitle());
        service.pause();

        // The main looper runs 500 ms ahead before the next started service is read. The headset
        // hook command then sets the paused player playing.
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
        assertTrue(player().getPlayWhenReady());
        service.pause();
    }

    @Test
    public void sleepTimerPausesWhenItExpiresAndCancelClearsIt() throws Exception {
        AVP_PlayVideoActivity screen = open();
        click(screen, R.id.btn_sleeptimer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AVP_CircularSeekBar) dialog.findViewById(R.id.circularSeekBar1)).setProgress(5);
        // Setting 5 on the circular bar makes the dialog show the time at which playback will
        // pause.
        assertTrue(((TextView) dialog.findViewById(R.id.tvExpiredTime)).getText().toString().startsWith("Be paused at "));
        // Starting stores an expiry about 5 × 60 000 ms from now (within 5 s) and schedules an
        // alarm at exactly that time.
        dialog.findViewById(R.id.start_timer_button).performClick();
        long expiry = SleepTimerStore.getInstance(screen).getExpiryDate().getTime();
        assertEquals(System.currentTimeMillis() + 5 * 60_000, expiry, 5_000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expiry, alarm.triggerAtTime);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.time_remaining_view).getVisibility());

        player().setPlayWhenReady(true);
        // The alarm's PendingIntent targets SleepTimerReceiver. Calling onReceive directly acts as
        // the alarm firing, which pauses playback and clears the stored expiry.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SleepTimerReceiver.class.getName(), fired.getComponent().getClassName());
        new SleepTimerReceiver().onReceive(screen, fired);
        assertFalse(player().getPlayWhenReady());
        assertNull(SleepTimerStore.getInstance(screen).getExpiryDate());

        // A 3-minute timer is started and then cancelled from a reopened dialog. The cancel shows
        // a toast, clears the expiry and leaves no alarm scheduled.
        click(screen, R.id.btn_sleeptimer);
        dialog = ShadowDialog.getLatestDialog();
        ((AVP_CircularSeekBar) dialog.findViewById(R.id.circularSeekBar1)).setProgress(3);
        dialog.findViewById(R.id.start_timer_button).performClick();
        click(screen, R.id.btn_sleeptimer);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_timer_button).performClick();
        assertEquals("Timer cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(SleepTimerStore.getInstance(screen).getExpiryDate());
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void equalizerOpensOverThePlayerForItsSession() throws Exception {
        AVP_PlayVideoActivity screen = open();
        click(screen, R.id.btneualizer);
        // Idling runs the pending fragment transaction so the equalizer is attached before lookup.
        shadowOf(Looper.getMainLooper()).idle();
        EqualizerFragment equalizer = (EqualizerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.rl_player_root);
        assertNotNull(equalizer);
        int session = service.getPlayer().getAudioSessionId();
        // The player must have a non-zero audio session for the equalizer to attach to.
        assertNotEquals(0, session);
        // The fragment's private audioSessionId is read by reflection and must equal the player's
        // session.
        java.lang.reflect.Field equalizerSession = EqualizerFragment.class.getDeclaredField("audioSessionId");
        equalizerSession.setAccessible(true);
        assertEquals(session, equalizerSession.getInt(equalizer));
        // Child 1 of the fragment's root view is taken as a band's SeekBar. Moving it to its
        // maximum leaves the requested orientation at portrait.
        SeekBar firstBand = (SeekBar) ((android.view.ViewGroup) equalizer.getView()).getChildAt(1);
        firstBand.setProgress(firstBand.getMax());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }
}
