/*
 * Runs the full-screen video screen on top of a player held by the AppData singleton. It binds
 * that player to a PlayerView and a PlayerControlView, wires the control buttons, and turns swipes
 * on the video into brightness, volume and seek changes. onCreate finishes at once when no player
 * exists; otherwise initActivity finds the views and runs setupPlayerViews before setupControls,
 * because setupControls sets listeners on buttons that setupPlayerViews looks up. A Runnable
 * posted on controlContainer every 500 ms drives the service update, the auto-hide of controls,
 * the title, the play/pause icon, the timebar and the playlist scroll; onPause removes it and
 * onResume posts it again. Repeat, mute, night mode and background play are kept in LayoutPrefs,
 * while the sleep timer combines SleepTimerStore, SleepTimerScheduler and a local countdown.
 */
package com.cyvalia.videodownloder.allvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bullhead.equalizer.EqualizerFragment;
import com.bumptech.glide.Glide;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentLinearLayoutManager;
import com.cyvalia.videodownloder.allvideo.customizeUI.PlayPauseAnimator;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.cyvalia.videodownloder.allvideo.sleeptimer.AVP_CircularSeekBar;
import com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerNotifier;
import com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerScheduler;
import com.cyvalia.videodownloder.allvideo.sleeptimer.SleepTimerStore;

import app.folder.ui.PlayingListAdapter;
import model.VideoItem;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.bumptech.glide.request.RequestOptions;

import net.cachapa.expandablelayout.ExpandableLayout;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.github.rubensousa.previewseekbar.PreviewView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;

public class AVP_PlayVideoActivity extends AppCompatActivity implements PreviewView.OnPreviewChangeListener, View.OnTouchListener {
    /**
     * Static, so the chosen speed outlives this activity instance within the process; the speed
     * dialog reads it to place its bar, and onResume reads it to decide whether to show the speed
     * label.
     */
    public static float playbackSpeed = 1.0F;
    /**
     * Copy of the SLEEPTIMER preference, read in initActivity: 0 shows the countdown view and the
     * selected timer icon, and any other value hides them. startTimer writes 0.
     */
    public static int sleepTimerMode;
    /**
     * Copy of the PLAYSPEED preference; onResume shows the speed label only when this is 0 and
     * playbackSpeed is not 1. Moving the speed bar writes 0.
     */
    public static int playSpeedMode;
    /**
     * Preference keys prefixed with the class name. startTimer stores 0 hours and the chosen
     * minutes, and showSleepTimerDialog reads the minutes back as the dial's starting value.
     */
    private static final String HOURS_EXTRA = AVP_PlayVideoActivity.class.getName() + ".hours";
    private static final String MINUTES_EXTRA = AVP_PlayVideoActivity.class.getName() + ".minutes";
    ImageView rotationButton, muteButton, volumeButton, brightnessButton, equalizerButton, repeatButtonmy,
            skipBackButton, skipForwardButton, lockButton, enableControlsButton;
    ImageView nightModeButton, sleepTimerButton, resizeButton, screenshotButton;
    FrameLayout mainFrame;
    View overlay;
    RequestOptions frameOptions;
    ImageView previewImage;
    PreviewTimeBar previewTimeBar;
    PlayerControlView controlView;
    SeekBar volumeSeekBar, brightnessSeekBar;
    private AudioManager audioManager;
    private int startVolume;
    private Handler pauseHandler;
    private Handler hideHandler;
    /**
     * Touch-down time and point, kept until ACTION_UP so onTouch can tell a short tap from a
     * horizontal seek swipe.
     */
    private long touchDownTime;
    private float touchDownX;
    private float touchDownY;
    /**
     * Assigned only on ACTION_DOWN, so in ACTION_MOVE the distances against these are measured
     * from the touch-down point, not from the previous move event.
     */
    private float lastTouchX;
    private float lastTouchY;
    private float lastUpX;
    private float lastUpY;
    /**
     * Time of the last short tap on the SystemClock.elapsedRealtime clock; two short taps less
     * than 2000 ms apart call cancelPendingHide.
     */
    private long lastTapTime = 0L;
    private long deltaX;
    private long deltaY;
    /**
     * Set in initScreenSize. onTouch treats an x greater than screenWidth / 2 as the right half.
     */
    private int screenWidth;
    /**
     * Pixel height from the display metrics, used to scale vertical swipes: moving a third of it
     * changes brightness or volume by the full range.
     */
    private float screenHeight;
    /**
     * Set in ACTION_MOVE once a vertical swipe starts and cleared on the next ACTION_DOWN, so one
     * gesture adjusts only one thing.
     */
    private boolean adjustingVolume, touchOnLeftSide, touchOnRightSide;
    private boolean adjustingBrightness;
    /**
     * Brightness at the start of the swipe on a 0..255 scale. The swipe delta is added to this
     * fixed base rather than to the last value written.
     */
    private float brightnessAtTouch;
    private Display display;
    private SleepTimerScheduler sleepTimerManager;
    private CountDownTimer sleepCountDown;
    private SharedPreferences preferences;
    private Point displaySize;
    private SleepTimerStore sleepTimerStore;
    private TextView startTimerButton, cancelTimerButton, timerCancelButton;
    private int audioSessionId;
    private SleepTimerNotifier sleepTimerNotifier;
    AVP_CircularSeekBar sleepTimerSeekBar = null;
    private String logTag = "zzz";
    int resizeMode;
    private ExpandableLayout expandableLayout;
    private LinearLayout brightnessCenterContainer, brightnessSliderContainer, volumeCenterContainer,
            volumeContainer;
    private ProgressBar brightnessProgress, volumeProgress;
    private TextView brightnessPercentText, volumeCenterText;
    private ImageView volumeCenterIcon;
    /**
     * currentOrientation holds a Configuration.ORIENTATION_* value and lockedOrientation holds an
     * ActivityInfo.SCREEN_ORIENTATION_* value; the two use different sets of constants.
     */
    private int currentOrientation, savedOrientation = -1, lockedOrientation;
    /**
     * Request code for the overlay-permission settings screen; onActivityResult matches on it to
     * retry the popup.
     */
    int overlayRequestCode = 1;

    private Bitmap screenshotBitmap;
    /**
     * Holds "1" while muted through the mute button. A right-half swipe does not start a volume
     * change while it is "1".
     */
    private String muteState = "0";
    /**
     * The item whose duration the timebar last took. The update loop compares it by reference with
     * playerHolder.currentVideo.
     */
    private VideoItem currentVideo = new VideoItem();
    /**
     * Starts at -999, which no playlist position equals, so the first check always sees a change
     * and scrolls to the playing item when that index is valid.
     */
    private int currentIndex = -999;
    AppData playerHolder = AppData.getInstance();
    private PlayerView playerView;
    /**
     * Set by stopAndFinish so that the following onStop skips its pause while playback moves to
     * the popup; onStop clears it again.
     */
    boolean exiting = false;
    PlayPauseAnimator playPauseDrawable = new PlayPauseAnimator();

    Runnable updateRunnable;
    private ExpandableLayout playlistExpandable;

    /**
     * The last playWhenReady value the UI was drawn for. The update loop redraws the title and the
     * play/pause icon only when the player's value differs from it.
     */
    private boolean wasPlaying = false;

    FloatingActionButton playPauseButton;
    /**
     * While true, requests to show or hide the controls only toggle the unlock button, and the
     * control view stays hidden.
     */
    boolean locked = false;
    TextView timeRemainingView;
    ImageView speedButton, backgroundAudioButton, popupButton;
    TextView speedText;
    Toolbar toolbar;
    RecyclerView playlistView;
    PlayingListAdapter playlistAdapter;
    RelativeLayout volumeRegion, brightnessRegion, skipNextRegion, skipPrevRegion, controlContainer;
    FrameLayout previewFrame;
    MaterialIconView expandControlIcon, closePlaylistIcon;
    MaterialIconView skipNextIcon, skipPrevIcon, repeatModeIcon;
    /**
     * Wall-clock time of the last user action; the update loop hides the controls once it is more
     * than 3000 ms old.
     */
    private long lastInteractionTime;

    /**
     * wasPlaying gets the negation of playWhenReady before the toggle, which is the state after
     * it, so the icon shows pause when playback is starting. The update loop then finds no
     * difference and leaves the icon alone.
     */
    private void onPlayPauseClick(View view) {
        markInteraction();
        if (playerHolder.getPlayer() != null) {
            wasPlaying = (!playerHolder.getPlayer().getPlayWhenReady());

            playerHolder.togglePause();

            if (wasPlaying)
                playPauseDrawable.showPause(true);
            else
                playPauseDrawable.showPlay(true);

        }
    }

    /**
     * Delegates to the holder. The title, the timebar duration and the playlist scroll follow
     * through the update loop once the current item changes.
     */
    private void onSkipPrevClick(View view) {
        playerHolder.playPrevious();
    }

    private void onClosePlaylistClick(View view) {
        if (playlistExpandable != null) {
            playlistExpandable.toggle();
        }
    }

    private void onRepeatClick(View view) {
        toggleRepeat();
    }

    /**
     * Takes a percentage and writes it to this window's screenBrightness as a 0..1 fraction, e.g.
     * 3 is raised to 5 and becomes 0.05. Only this window changes; the system setting does not.
     */
    private void setBrightness(int progress) {
        // Ensure brightness is at least 5%
        int adjustedProgress = progress <= 5 ? 5 : progress;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = adjustedProgress / 100f;
        getWindow().setAttributes(layoutParams);
    }

    private void onBackgroundAudioClick(View view) {
        savePreferencesAndupdateBackgroundAudioState();
    }

    /**
     * Fills avp_content_video_info with the item's title, its path, the extension taken from the
     * path and its size string, then shows the view in a plain dialog. Selecting the path view is
     * what allows a marquee ellipsis on it to scroll.
     */
    private void showVideoInfo(VideoItem video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View content = getLayoutInflater().inflate(R.layout.avp_content_video_info, null);
        final TextView txtName = content.findViewById(R.id.txtVideoTitle);
        txtName.setText(video.getTitle());

        final TextView txtPath = content.findViewById(R.id.txtLocation_value);
        txtPath.setText(video.getPath());
        txtPath.setSelected(true);

        final TextView txtFormat = content.findViewById(R.id.txtFormat_value);
        String ext = AVP_Utils.getFileExtension(video.getPath());
        txtFormat.setText(ext);

        final TextView txtSize = content.findViewById(R.id.txtFileSize_value);
        txtSize.setText(video.getSize());

        builder.setView(content);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called from onCreate after the player check. Fullscreen is set before setContentView, and
     * the toolbar becomes the action bar with an up arrow. The sleep-timer collaborators are
     * stored only after setupControls; the handlers set up there use them on click, by which time
     * they are assigned.
     */
    public void initActivity(
            Bundle savedInstanceState,
            SleepTimerStore sleepTimerStore,
            SharedPreferences preferences,
            SleepTimerScheduler sleepTimerScheduler,
            SleepTimerNotifier sleepTimerNotifier) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.avp_activity_play_video);

        resizeMode = 0;

        getDisplaySize();

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Order matters: setupControls sets listeners on nightModeButton, overlay, speedButton and
        // sleepTimerButton, which setupPlayerViews looks up.
        setupPlayerViews();
        setupControls();

        initScreenSize();

        // Sleep Timer
        this.sleepTimerStore = sleepTimerStore;
        this.preferences = preferences;
        this.sleepTimerManager = sleepTimerScheduler;
        this.sleepTimerNotifier = sleepTimerNotifier;

        timeRemainingView = findViewById(R.id.time_remaining_view);
        sleepTimerButton = findViewById(R.id.btn_sleeptimer);
        sleepTimerMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("SLEEPTIMER", 0);
        if (sleepTimerMode == 0) {
            timeRemainingView.setVisibility(View.VISIBLE);
            sleepTimerButton.setImageResource(R.drawable.ic_timer_selected);
        } else {
            timeRemainingView.setVisibility(View.GONE);
            sleepTimerButton.setImageResource(R.drawable.ic_timer);
        }
        playSpeedMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("PLAYSPEED", 0);


    }

    /**
     * Used when the countdown ends and by sleepTimerStoreCheck when no future expiry is stored.
     */
    public void resetSleepTimerUi() {
        timeRemainingView.setVisibility(View.GONE);
        sleepTimerButton.setImageResource(R.drawable.ic_timer);
    }

    /**
     * OnPreviewChangeListener requires these callbacks. Thumbnails come from the preview loader
     * set in setupControls.
     */
    @Override
    public void onStartPreview(PreviewView bar, int progress) {

    }

    @Override
    public void onStopPreview(PreviewView bar, int progress) {

    }

    private int getSystemBrightness() {
        try {
            // The setting runs 0..255; the bar runs 0..100.
            return Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 70;
        }
    }

    /**
     * Asks the window to lay content out behind the status and navigation bars; it runs whenever
     * the control view becomes visible.
     */
    private void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Runs when the control view goes GONE and when the playlist menu item toggles the list; it
     * sets the same layout flags as setImmersiveMode.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Returns the music stream's maximum step, raised to at least 1, or -1 if the lookup throws.
     * setupControls uses it as the volume bar's max, so the bar and the stream share one scale.
     */
    private int getMaxVolume() {
        int maxVol;
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        try {
            if (am != null) {
                maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } else {
                maxVol = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
        return (maxVol < 1) ? 1 : maxVol;
    }

    /**
     * Returns the current music stream step, or 0 when no AudioManager is available. It is in the
     * same units as getMaxVolume, so it can position the volume bar directly.
     */
    private int getCurrentVolume() {
        int curvol;
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (am != null) {
            curvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            curvol = 0;
        }
        return curvol;
    }

    /**
     * Nudges the stream one step toward the target with adjustStreamVolume, then sets it exactly
     * with setStreamVolume; flags 0 mean no system volume panel. Throwables from either call are
     * swallowed. Example: target 9 from current 6 first raises the stream to 7 and then sets 9.
     */
    public void setVolume(int volume) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

        int currVol = getCurrentVolume();

        if (am != null) {
            int direction = (volume >= currVol) ? 1 : -1;

            try {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
            } catch (Throwable e) {

            }
        }
        if (am != null) {
            try {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Jumps 7000 ms ahead only if the target is still within the duration, e.g. at 58000 of 60000
     * the target 65000 is refused and nothing happens. onTouch calls it for a horizontal swipe to
     * the right.
     */
    private void seekForward() {
        if (playerHolder.getPlayer() != null) {
            long seekPointVal = (int) playerHolder.getPlayer().getCurrentPosition() + 7000;

            if (seekPointVal <= playerHolder.getPlayer().getDuration()) {
                playerHolder.getPlayer().seekTo(seekPointVal);
            }
        }
    }

    /**
     * Goes back 7000 ms only when at least that much has played; at 5000 ms the target would be
     * negative, so the seek is skipped. onTouch calls it for a horizontal swipe to the left.
     */
    private void seekBackward() {
        SimpleExoPlayer player = playerHolder.getPlayer();
        int seekPointVal = (int) player.getCurrentPosition() - 7000;

        if (player != null) {
            if ((int) player.getCurrentPosition() - 7000 >= 0) {
                playerHolder.getPlayer().seekTo(seekPointVal);
            }
        }
    }

    private void onPopupClick(View view) {
        requestPopupPlayer(this, true);
    }

    /**
     * With promptOnly true it opens the overlay settings when permission is missing.
     * onActivityResult calls it again with false, so a permission that is still missing ends
     * quietly instead of reopening settings. Once permission exists, or below API 23, it hands off
     * through stopAndFinish.
     */
    @SuppressLint("NewApi")
    public void requestPopupPlayer(Context ctx, boolean promptOnly) {
        // Up to API 22 no overlay permission is needed
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            stopAndFinish();
            return;
        }
        if (Settings.canDrawOverlays(ctx)) {
            stopAndFinish();
        } else if (promptOnly) {
            // Ask for "Draw over other apps"
            Intent settingsIntent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + ctx.getPackageName()));
            startActivityForResult(settingsIntent, overlayRequestCode);
        }
    }

    /**
     * Tells the service to show the popup at the holder's seekPosition. It marks exiting before
     * finish, so onStop does not pause the player that the popup is about to use.
     */
    public void stopAndFinish() {
        AppData.getInstance().videoService.showPopup(playerHolder.seekPosition, true);
        exiting = true;
        finish();
    }

    /**
     * Sets playWhenReady only when it is false. Used after the screenshot dialog closes.
     */
    public void resumePlayback() {

        if (playerHolder.getPlayer() != null) {
            if (!playerHolder.getPlayer().getPlayWhenReady()) {

                playerHolder.getPlayer().setPlayWhenReady(true);
            }
        }
    }

    /**
     * Reads the current configuration, then requests the opposite fixed orientation and records it
     * in lockedOrientation. For any orientation other than portrait or landscape it returns
     * without a change.
     */
    private void onRotateClick(View view) {
        updateOrientationState();
        switch (currentOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
            default:
                return;
        }
    }



    private int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Only the overlay request code is handled. The result code is not read, because
     * requestPopupPlayer checks the permission again through Settings.canDrawOverlays.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (overlayRequestCode == requestCode) {
            requestPopupPlayer(this, false);
        }
    }

    /**
     * Opens or collapses the row of extra controls; onExpansionUpdate rotates the arrow along with
     * it.
     */
    private void onExpandControlClick(View view) {
        markInteraction();
        if (expandableLayout != null) {
            expandableLayout.toggle();
        }
    }

    /**
     * Every control action calls this so the update loop's 3000 ms idle check starts over.
     */
    private void markInteraction() {
        lastInteractionTime = System.currentTimeMillis();
    }

    /**
     * Maps expansion 0..1 to 0..180 degrees, so the arrow points the other way when fully
     * expanded; e.g. 0.5 gives 90.
     */
    private void onExpansionUpdate(float expansionFraction, int state) {
        expandControlIcon.setRotation(expansionFraction * 180);
    }

    private float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the default display's size in pixels. initActivity calls it without keeping the
     * result.
     */
    private Point getDisplaySize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    /**
     * Portrait hides the 10-second skip regions and uses a margin of 10 times the density;
     * landscape shows them and uses 50 times. The density is cast to int before multiplying, e.g.
     * 2.625 becomes 2, giving a 20 px portrait margin. Called at the end of setupControls and from
     * onConfigurationChanged.
     */
    private void updateLayoutForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (skipPrevRegion != null) {
                skipPrevRegion.setVisibility(View.GONE);
            }
            if (skipNextRegion != null) {
                skipNextRegion.setVisibility(View.GONE);
            }
            if (toolbar != null) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).setMarginEnd((int) getDensity() * 10);
            }
            if (expandControlIcon != null) {
                ((ViewGroup.MarginLayoutParams) expandControlIcon.getLayoutParams()).setMarginEnd((int) getDensity() * 10);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (toolbar != null) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).setMarginEnd((int) getDensity() * 50);
            }
            if (expandControlIcon != null) {
                ((ViewGroup.MarginLayoutParams) expandControlIcon.getLayoutParams()).setMarginEnd((int) getDensity() * 50);
            }
            if (skipPrevRegion != null) {
                skipPrevRegion.setVisibility(View.VISIBLE);
            }
            if (skipNextRegion != null) {
                skipNextRegion.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Listener on PlayerControlView. Hiding the controls also hides the toolbar and both slider
     * panels. Showing them brings back the toolbar and refreshes the interaction time, so the
     * auto-hide delay starts again.
     */
    private void onControlVisibilityChanged(int visibility) {
        if (visibility == View.GONE) {
            toolbar.setVisibility(View.GONE);
            hideSystemUi();
            if (volumeRegion != null) {
                volumeRegion.setVisibility(View.GONE);
            }

            if (brightnessRegion != null) {
                brightnessRegion.setVisibility(View.GONE);
            }
        }

        if (visibility == View.VISIBLE) {
            toolbar.setVisibility(View.VISIBLE);
            markInteraction();
            setImmersiveMode();
        }
    }

    /**
     * Called once during initActivity; the width decides the left/right split in onTouch.
     * onConfigurationChanged does not call this, so the values stay those of the start-up
     * orientation unless the activity is recreated.
     */
    private void initScreenSize() {
        display = getWindowManager().getDefaultDisplay();
        displaySize = new Point();
        display.getSize(displaySize);
        screenWidth = displaySize.x;
        int screenHeight = displaySize.y;
        readScreenMetrics();
    }

    /**
     * Only screenHeight is kept in a field; the other values read here stay local.
     */
    private void readScreenMetrics() {
        int realWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        Display realDisplay;

        realDisplay = getWindowManager().getDefaultDisplay();

        DisplayMetrics realMetrics = new DisplayMetrics();
        realDisplay.getMetrics(realMetrics);
    }

    /**
     * onBackPressed calls this so that the activity requests portrait on the way out.
     */
    private void setPortraitOrientation() {
        Log.d(logTag, "getOrientationFromShared: por" + savedOrientation);
        lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Copies the current configuration into lockedOrientation. Called before rotating and before
     * opening the equalizer, which then forces portrait.
     */
    private void updateOrientationState() {
        currentOrientation = getResources().getConfiguration().orientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                break;
            case Configuration.ORIENTATION_PORTRAIT:
                lockedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                break;
        }
    }

    /**
     * A click on the control view hides it; a click on the container shows it again.
     */
    private void onPlayerControlClick(View view) {
        controlView.hide();
    }

    /**
     * Pauses only while playing, and clears pauseHandler's pending messages if that handler
     * exists. takeScreenshot calls this so the position it reads stays put.
     */
    private void pausePlayback() {

        if (playerHolder.getPlayer() != null) {
            if (playerHolder.getPlayer().getPlayWhenReady()) {

                playerHolder.getPlayer().setPlayWhenReady(false);

                if (pauseHandler != null) {
                    pauseHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    private void resetPauseFlags() {
    }


    /**
     * Two decimals and an x, in the US locale so the decimal separator is a dot, e.g. 1.5 gives
     * 1.50x.
     */
    public String formatSpeed(float speed) {
        return String.format(Locale.US, "%.2fx", speed);

    }

    /**
     * When locked, only the unlock button is shown, so the controls stay hidden until
     * onUnlockClick.
     */
    private void showControls() {
        markInteraction();
        if (!locked) {
            PlayerControlView controlView = this.controlView;
            if (controlView != null) {
                controlView.show();
            }
        } else if (enableControlsButton != null) {
            enableControlsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The update loop calls this after 3000 ms of inactivity. When locked it hides the unlock
     * button instead, so that button goes away on the same timer.
     */
    private void hideControls() {
        if (!locked) {
            PlayerControlView controlView = this.controlView;
            if (controlView != null) {
                controlView.hide();
            }
            if (volumeRegion != null) {
                volumeRegion.setVisibility(View.GONE);
            }
            if (brightnessRegion != null) {
                brightnessRegion.setVisibility(View.GONE);
            }
        } else if (enableControlsButton != null) {
            enableControlsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the lock and shows the controls. The sensor orientation requested in onLockClick
     * stays in effect.
     */
    private void onUnlockClick(View view) {
        enableControlsButton.setVisibility(View.GONE);
        locked = false;
        showControls();

    }

    /**
     * Shows the brightness panel and hides the volume panel, so these buttons leave at most one of
     * the two visible.
     */
    private void onBrightnessClick(View view) {

        if (brightnessRegion != null) {
            brightnessRegion.setVisibility(View.VISIBLE);
        }
        if (volumeRegion != null) {
            volumeRegion.setVisibility(View.GONE);
        }
        markInteraction();
    }

    private void onVolumeClick(View view) {

        if (volumeRegion != null) {
            volumeRegion.setVisibility(View.VISIBLE);
        }
        if (brightnessRegion != null) {
            brightnessRegion.setVisibility(View.GONE);
        }
        markInteraction();
    }

    @Override
    public void onPreview(PreviewView bar, int progress, boolean fromUser) {

    }

    // Function to save SharedPreferences and update background audio state
    private void savePreferencesAndupdateBackgroundAudioState() {


        // The holder is switched according to the old preference value, before the value is
        // flipped. With background play on, disableBackgroundPlay runs and the preference becomes
        // off; the icon then follows the new value.
        if (LayoutPrefs.getInstance(this).isBackgroundPlayOn()) {


            playerHolder.disableBackgroundPlay();

        }
        else {

            playerHolder.enableBackgroundPlay();
        }
        LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).setBackgroundPlayOn(!LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isBackgroundPlayOn());
        if (LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isBackgroundPlayOn()) {

            backgroundAudioButton.setImageResource(R.drawable.ic_background_play_selected);
        }
        else {
            backgroundAudioButton.setImageResource(R.drawable.ic_background_play);
        }



    }

    private void toggleRepeat() {
        // The preference is read before it is flipped. setRepeatMode gets 0 when repeat was on and
        // 1 when it was off, and the icon then follows the flipped value.
        if (LayoutPrefs.getInstance(this).isRepeatOn()) {
            playerHolder.getPlayer().setRepeatMode(0);
        } else {
            playerHolder.getPlayer().setRepeatMode(1);
        }
        LayoutPrefs.getInstance(this).setRepeatOn(!LayoutPrefs.getInstance(this).isRepeatOn());
        if (LayoutPrefs.getInstance(this).isRepeatOn()) {
            repeatButtonmy.setImageDrawable(getDrawable(R.drawable.ic_repeat));
            repeatButtonmy.setBackground(getResources().getDrawable(R.drawable.deselct));
        } else {
            repeatButtonmy.setImageDrawable(getDrawable(R.drawable.direpeat));
            repeatButtonmy.setBackground(getResources().getDrawable(R.drawable.roundcontrolbg));
        }
    }

    /**
     * Runs after setupPlayerViews. Each button gets its listener and its starting look from
     * LayoutPrefs or preferences. The method returns early at the player check, and in that case
     * the listeners, sliders, update loop and playlist further down are never set up.
     */
    private void setupControls() {


        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // create dialog
                final Dialog dialog = new Dialog(AVP_PlayVideoActivity.this, R.style.CustomDialog1);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                // set dialog content view
                dialog.setContentView(R.layout.avp_speed_playback_dialog);
                // get seek bar view from dialog
                SeekBar seekBar = dialog.findViewById(R.id.seekbar_playback);
                // get text view from dialog
                final TextView textView = dialog.findViewById(R.id.value_playback);
                // set seek bar properly according to playback speed
                float progress = (float)(100 * (Math.log(playbackSpeed) / Math.log(4) + 1));
                // Worked values of progress = 100·(log4(speed)+1): 0.25 gives 0, 1.0 gives 100,
                // 2.0 gives 150 and 4.0 gives 200. The bar's max comes from the layout.
                seekBar.setProgress((int) progress);
                // Recomputing from the float progress, not from the int given to the bar, returns
                // the same speed, so playbackSpeed is not shifted by the cast.
                playbackSpeed = (float) Math.pow(4, (progress / 100f) - 1);
                // update text view
                textView.setText(formatSpeed(playbackSpeed));
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // calculate playback speed from progress
                        float speed = (float)Math.pow(4, (float)progress/100f - 1);
                        // update the text view according to current speed
                        textView.setText(formatSpeed(speed));
                        // Every move stores PLAYSPEED 0, which onResume takes as the condition for
                        // showing a custom speed.
                        SharedPreferences.Editor  editor = PreferenceManager.getDefaultSharedPreferences(AVP_PlayVideoActivity.this).edit();
                        editor.putInt("PLAYSPEED", 0);
                        editor.apply();
                        // Only progress = 100 gives exactly 4^0 = 1.0f. That is the only position that
                        // restores the plain fast-forward icon and hides speedText.
                        if (speed == 1.0f){
                            speedButton.setImageResource(R.drawable.ic_fast_forward);
                            speedButton.setBackground(getResources().getDrawable(R.drawable.roundcontrolbg));
                            speedText.setVisibility(View.GONE);
                        }else {
                            speedButton.setImageResource(R.drawable.deselct);
                            speedText.setVisibility(View.VISIBLE);
                        }

                        speedText.setText(formatSpeed(speed));
                        // PlaybackParams only carries the value here. The player receives it
                        // through a PlaybackParameters built from the speed alone.
                        PlaybackParams params = new PlaybackParams();
                        params.setSpeed(speed);
                        playerHolder.getPlayer().setPlaybackParameters(new PlaybackParameters(params.getSpeed()));
                        playbackSpeed = speed;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // The reset icon only dismisses the dialog; the speed last set by the bar stays.
                ImageView resetPlayback = dialog.findViewById(R.id.reset_playback_icon);
                resetPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Night mode is a view laid over the video. Its visibility and the button icon are
        // restored from LayoutPrefs each time this runs.
        if (LayoutPrefs.getInstance(this).isNightModeOff()) {
            nightModeButton.setImageResource(R.drawable.ic_night_mode);
            overlay.setVisibility(View.GONE);
        }else{
            nightModeButton.setImageResource(R.drawable.ic_night_mode_selected);
            overlay.setVisibility(View.VISIBLE);
        }
        nightModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNightMode();
            }
        });

        sleepTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSleepTimerDialog();
            }
        });

        // muteState follows the stored preference, so a right-half swipe is blocked from the first
        // touch when the app was left muted.
        muteButton = findViewById(R.id.btn_muteunmute);
        if (LayoutPrefs.getInstance(this).isMuted()) {
            muteState = "1";
            muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute_selected));
        }else{
            muteState = "0";
            muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute));


        }
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player's own volume decides the branch: at 0 the volume is set to 1,
                // otherwise to 0. The preference is then flipped, and muteState and the icon are
                // set again from the new preference value.
                if (playerHolder.getPlayer().getVolume() == 0) {

                    playerHolder.getPlayer().setVolume(1);
                    muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute));
                    LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).setMuted(true);
                    muteState = "0";
                } else {
                    muteState = "1";
                    playerHolder.getPlayer().setVolume(0);
                    muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute_selected));
                }

                LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).setMuted(!LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isMuted());
                if (LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isMuted()) {
                    muteState = "1";
                    muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute_selected));
                }
                else {
                    muteState = "0";
                    muteButton.setImageDrawable(getDrawable(R.drawable.ic_mute));
                }

            }
        });

        TextView rotateText = findViewById(R.id.tvrotatetext);
        repeatModeIcon = findViewById(R.id.btn_repeatMode);
        repeatButtonmy = findViewById(R.id.btn_repeatModemy);
        // The repeat button's look is restored from LayoutPrefs before the player check below, so
        // it is drawn even when setup stops early.
        if (LayoutPrefs.getInstance(this).isRepeatOn()) {
            repeatButtonmy.setImageDrawable(getDrawable(R.drawable.ic_repeat));
            repeatButtonmy.setBackground(getResources().getDrawable(R.drawable.deselct));
        }else{
            repeatButtonmy.setImageDrawable(getDrawable(R.drawable.direpeat));
            repeatButtonmy.setBackground(getResources().getDrawable(R.drawable.roundcontrolbg));

        }

        // Nothing below this runs without a player. onCreate finishes before calling initActivity
        // when there is no player.
        if (playerHolder.getPlayer() == null) {
            return;
        }

        updateRepeatIcon();

        repeatModeIcon.setOnClickListener(view -> onRepeatModeClick(view));
        repeatButtonmy.setOnClickListener(view -> onRepeatClick(view));

        equalizerButton = findViewById(R.id.btneualizer);
        equalizerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEqualizer();
            }
        });
        // Read from the player here and kept current by onAudioSessionIdChanged, so openEqualizer
        // attaches to the current session.
        audioSessionId = playerHolder.getPlayer().getAudioSessionId();
        // Of these callbacks only onAudioSessionIdChanged does any work. The Object overrides call
        // through to super.
        playerHolder.getPlayer().addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int state, long position) {

            }

            @Override
            public void onSeekStarted(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onTimelineChanged(AnalyticsListener.EventTime eventTime, int trackType) {

            }

            @Override
            public void onLoadStarted(AnalyticsListener.EventTime eventTime, LoadEventInfo mediaLoadData, MediaLoadData loadData) {

            }

            @Override
            public void onSeekProcessed(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object surface, long renderTimeMs) {

            }

            @Override
            public void onDecoderEnabled(AnalyticsListener.EventTime eventTime, int state, DecoderCounters decoderCounters) {

            }



            @Override
            public void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int sessionId) {
                audioSessionId = sessionId;

            }

            @Override
            public void onPlayerError(AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {

            }

            @Override
            public void onAudioUnderrun(AnalyticsListener.EventTime eventTime, int state, long playWhenReady, long position) {

            }

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int rvWidth, float pixelWidthHeightRatio) {

            }

            @Override
            public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo mediaLoadData, MediaLoadData loadData) {

            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onLoadCanceled(AnalyticsListener.EventTime eventTime, LoadEventInfo mediaLoadData, MediaLoadData loadData) {

            }

            @Override
            public void onDecoderInputFormatChanged(AnalyticsListener.EventTime eventTime, int totalBufferedDuration, Format decoderCounters) {

            }

            @Override
            public boolean equals(Object obj) {
                return super.equals(obj);
            }


            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }

            @Override
            public void onDecoderInitialized(AnalyticsListener.EventTime eventTime, int totalBufferedDuration, String decoderName, long initializedTimestampMs) {

            }

            @Override
            public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int droppedFrames) {

            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public void onDrmSessionManagerError(AnalyticsListener.EventTime eventTime, Exception error) {

            }

            @Override
            public void onDrmSessionAcquired(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onDrmKeysLoaded(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onPlaybackParametersChanged(AnalyticsListener.EventTime eventTime, PlaybackParameters parameters) {

            }

            @Override
            public void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {

            }

            @Override
            public void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int width, long totalLoadTimeMs, long totalBytesLoaded) {

            }

            @Override
            public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo mediaLoadData, MediaLoadData loadData, IOException error, boolean wasCanceled) {

            }

            @Override
            public void onDecoderDisabled(AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {

            }

            @Override
            public void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {

            }

            @Override
            public void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int droppedFrames) {

            }

            @Override
            public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onDrmKeysRestored(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public String toString() {
                return super.toString();
            }

            @Override
            public void onDrmKeysRemoved(AnalyticsListener.EventTime eventTime) {

            }

            @Override
            public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float audioVolume) {

            }

            @Override
            public void onTracksChanged(AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onDownstreamFormatChanged(AnalyticsListener.EventTime eventTime, MediaLoadData loadData) {

            }

            @Override
            public void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int width, int trackType) {

            }

            @Override
            public void onShuffleModeChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {

            }
        });

        backgroundAudioButton = findViewById(R.id.btn_bgAudio);

        // Check if background audio is enabled
        if (LayoutPrefs.getInstance(this).isBackgroundPlayOn()) {

            backgroundAudioButton.setImageResource(R.drawable.ic_background_play_selected);
        }
        else {
            backgroundAudioButton.setImageResource(R.drawable.ic_background_play);
        }

        backgroundAudioButton.setOnClickListener(view -> onBackgroundAudioClick(view));

        rotationButton = findViewById(R.id.btn_btnRotation);
        rotationButton.setOnClickListener(view -> onRotateClick(view));

        // Brightness Seek Bar
        brightnessSeekBar = this.findViewById(R.id.seekBar_brightness);
        brightnessSeekBar.setMax(100);
        // The system brightness, as a percentage, on a bar whose max is 100. If the setting is
        // missing, 70 is used.
        brightnessSeekBar.setProgress(getSystemBrightness());

        // Reacts only to user drags, so the setProgress calls made by the brightness swipe in
        // onTouch do not feed back into setBrightness.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               if (fromUser){
                   markInteraction();
                   setBrightness(progress);
               }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volumeSeekBar = this.findViewById(R.id.seekBar_volume);

        if (getMaxVolume() >= -1) {
            volumeSeekBar.setMax(getMaxVolume());
            volumeSeekBar.setProgress(getCurrentVolume());
        }

        // Like the brightness bar it acts only when fromUser is true, so onTouch can move it to
        // the stream's new volume without calling setVolume again.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progVal, boolean fromUser) {

                if (fromUser) {

                    setVolume(progVal);
                    markInteraction();

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessButton = findViewById(R.id.btnBrightness);
        brightnessButton.setOnClickListener(view -> onBrightnessClick(view));

        volumeButton = findViewById(R.id.btnVolumes);
        volumeButton.setOnClickListener(view -> onVolumeClick(view));

        RelativeLayout header = findViewById(R.id.layout_title_top);

        popupButton = findViewById(R.id.btn_popup);
        popupButton.setOnClickListener(view -> onPopupClick(view));

        expandControlIcon = findViewById(R.id.btn_btnExpandControl);
        expandControlIcon.setOnClickListener(view -> onExpandControlClick(view));

        expandableLayout = findViewById(R.id.expandable_layout);

        expandableLayout.setOnExpansionUpdateListener((expansionFraction, state) -> onExpansionUpdate(expansionFraction, state));

        volumeRegion = findViewById(R.id.region_volume);
        brightnessRegion = findViewById(R.id.region_brightness);

        enableControlsButton = findViewById(R.id.btnEnableAllControl);
        enableControlsButton.setOnClickListener(view -> onUnlockClick(view));

        skipPrevRegion = findViewById(R.id.layout_skip_pre_10s);
        skipNextRegion = findViewById(R.id.layout_skip_next_10s);

        previewFrame = findViewById(R.id.previewFrameLayout);
        previewImage = findViewById(R.id.preImageView);

        previewTimeBar = findViewById(R.id.previewTimebar);
        // Scrub moves and stops refresh the interaction time so the controls are not hidden in the
        // middle of a drag.
        previewTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                markInteraction();
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                playerHolder.fullscreen = false;
                playerHolder.getPlayer().seekTo(position);
                previewTimeBar.setPosition(position);
                markInteraction();

            }

            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                // Scrub start sets fullscreen, which stops the update loop from moving the
                // timebar. Scrub stop clears it, seeks to the chosen position and updates the bar.
                playerHolder.fullscreen = true;
                markInteraction();

            }
        });

        // Supplies the thumbnail for the preview frame at each scrub position.
        previewTimeBar.setPreviewLoader((position, max) -> loadPreviewThumbnail(position, max));

        previewTimeBar.addOnPreviewChangeListener(this);

        // Bottom layout
        RelativeLayout layoutControlBottom = findViewById(R.id.layout_btn_bot);

        playPauseButton = findViewById(R.id.btnPlayPause);
        playPauseButton.setImageDrawable(playPauseDrawable);

        // For a one-item playlist, videoService.prepare() runs here. Further down, seekTo gets 0 and
        // togglePause runs. This happens only when the playlist holds exactly one entry.
        if (playerHolder.playlist.size() == 1) {
            wasPlaying = (!playerHolder.getPlayer().getPlayWhenReady());
            AppData.getInstance().videoService.prepare();
        }
        // Sets the icon to match the player's state before any click.
        if (playerHolder.getPlayer().getPlayWhenReady()) {
            playPauseDrawable.showPause(true);
        } else {
            playPauseDrawable.showPlay(true);
        }

        playPauseButton.setOnClickListener(view -> onPlayPauseClick(view));

        resizeButton = findViewById(R.id.btnResize);
        resizeButton.setOnClickListener(view -> onResizeClick(view));

        mainFrame = findViewById(R.id.flmain);

        screenshotButton = findViewById(R.id.btn_screenshot);
        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content position in ms is converted to microseconds, e.g. 2500 ms becomes
                // 2,500,000. takeScreenshot reads the position again itself.
                long timeInMicrosecond = TimeUnit.MILLISECONDS.toMicros(playerHolder.getPlayer().getContentPosition());
                takeScreenshot(timeInMicrosecond);

            }
        });

        skipBackButton = findViewById(R.id.btn_skip_pre_10s);
        skipBackButton.setOnClickListener(view -> onSkipBackClick(view));

        skipForwardButton = findViewById(R.id.btn_skip_next_10s);
        skipForwardButton.setOnClickListener(view -> onSkipForwardClick(view));

        skipNextIcon = findViewById(R.id.btn_skip_next);
        skipNextIcon.setOnClickListener(view -> onSkipNextClick(view));

        skipPrevIcon = findViewById(R.id.btn_skip_pre);
        skipPrevIcon.setOnClickListener(view -> onSkipPrevClick(view));

        lockButton = findViewById(R.id.btnLock);
        lockButton.setOnClickListener(view -> onLockClick(view));

        if (playerHolder.playlist.size() == 1) {

            playerHolder.getPlayer().seekTo(0L);

            playPauseDrawable.showPlay(true);
            if (playerHolder.getPlayer() != null) {
                wasPlaying = (!playerHolder.getPlayer().getPlayWhenReady());
                playerHolder.togglePause();
            }
        }
        controlContainer = findViewById(R.id.layout_all_control_container);
        // The loop's first run comes 500 ms after setup. Each run reposts itself; onPause removes
        // it and onResume posts it again.
        controlContainer.postDelayed(updateRunnable = new Runnable() {
            @Override
            public void run() {
                AppData.getInstance().videoService.update();
                // Hide the controls after 3 seconds of inactivity
                if (System.currentTimeMillis() - lastInteractionTime > 3000L) {
                    hideControls();
                }
                // The repost happens before the preview work, so a tick keeps the loop going even
                // when the checks below skip their updates.
                controlContainer.postDelayed(this, 500L);

                // handle preview of timebars
                if (playerHolder.getPlayer() != null) {
                    if (playerHolder.currentVideo != null) {
                        // wasPlaying mirrors getPlayWhenReady() here. The title and the play/pause
                        // drawable are only updated when the value flips, not on every tick.
                        if (playerHolder.getPlayer().getPlayWhenReady() != wasPlaying) {
                            wasPlaying = (playerHolder.getPlayer().getPlayWhenReady());
                            if (getSupportActionBar() != null)
                                getSupportActionBar().setTitle(playerHolder.currentVideo.getTitle());
                            if (wasPlaying)
                                playPauseDrawable.showPause(false);
                            else
                                playPauseDrawable.showPlay(true);
                        }

                        if (previewTimeBar != null) {
                            long pos = playerHolder.getPlayer().getCurrentPosition();

                            // currentVideo is compared by reference, so a different VideoItem
                            // object for the same file still counts as a change. The timebar
                            // duration is only set when getPlaybackState() returns 3 at the moment
                            // the item changes.
                            if (currentVideo != playerHolder.currentVideo && playerHolder.getPlayer().getPlaybackState() == 3) {
                                if (getSupportActionBar() != null)
                                    getSupportActionBar().setTitle(playerHolder.currentVideo.getTitle());

                                currentVideo = playerHolder.currentVideo;

                                long dur = playerHolder.getPlayer().getDuration();
                                previewTimeBar.setDuration(dur);
                            } else if (!playerHolder.fullscreen) {
                                previewTimeBar.setPosition(pos);
                            }
                        }
                        // Scrolls only when the playing index changes and lies inside the
                        // playlist, so a negative index from the holder is ignored.
                        if (currentIndex != playerHolder.getCurrentPosition()) {
                            currentIndex = playerHolder.getCurrentPosition();
                            if (currentIndex >= 0 && currentIndex < playerHolder.playlist.size()) {
                                playlistView.smoothScrollToPosition(currentIndex);
                            }
                        }
                    }
                }
            }
        }, 500L);
        controlContainer.setOnClickListener(view -> onControlContainerClick(view));

        playlistView = this.findViewById(R.id.recyclerView_playlist);
        playlistView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        playlistAdapter = new PlayingListAdapter(this);
        playlistView.setAdapter(playlistAdapter);
        // The adapter gets playerHolder.playlist, the same list whose size bounds the scroll index
        // checks.
        playlistAdapter.setVideos(playerHolder.playlist);

        // The same check as in the update loop, run once so the list opens at the playing item.
        // With currentIndex at -999 it scrolls whenever the holder's index is valid.
        if (currentIndex != playerHolder.getCurrentPosition()) {
            currentIndex = playerHolder.getCurrentPosition();
            if (currentIndex >= 0 && currentIndex < playerHolder.playlist.size()) {
                playlistView.smoothScrollToPosition(currentIndex);
            }
        }

        playlistExpandable = findViewById(R.id.expandable_recyclerView_layout);

        closePlaylistIcon = findViewById(R.id.btn_CloseList);
        closePlaylistIcon.setOnClickListener(view -> onClosePlaylistClick(view));

        // Applies margins and skip-region visibility for the starting orientation; later changes
        // arrive through onConfigurationChanged.
        updateLayoutForOrientation(getCurrentOrientation());
    }

    /**
     * Shuffle takes precedence over repeat in the icon. Otherwise repeat mode 0 shows off, 1 shows
     * once and any other value shows repeat.
     */
    private void updateRepeatIcon() {
        if (playerHolder.getPlayer() == null) {
            return;
        }

       if (playerHolder.getPlayer().getShuffleModeEnabled()) {
            repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE);
        } else {
            if (playerHolder.getPlayer().getRepeatMode() == 0) {
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_OFF);
            } else if (playerHolder.getPlayer().getRepeatMode() == 1) {
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_ONCE);
            } else {
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT);
            }
        }
    }

    /**
     * Binds the holder's player to both the control view and the player view, so both show one
     * playback. The control view gets this activity as its touch listener, and that listener is
     * where swipe gestures are handled. The other views found here are the overlays that onTouch
     * shows and the buttons that setupControls wires.
     */
    private void setupPlayerViews() {
        controlView = findViewById(R.id.player_control_view);
        controlView.setOnTouchListener(this);
        controlView.addVisibilityListener(visibility -> onControlVisibilityChanged(visibility));
        controlView.setOnClickListener(view -> onPlayerControlClick(view));
        controlView.setPlayer(playerHolder.getPlayer());

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        playerView.setPlayer(playerHolder.getPlayer());
        // resizeMode is 0 here, set in initActivity just before this call.
        playerView.setResizeMode(resizeMode);

        brightnessProgress = this.findViewById(R.id.brightness_slider);
        brightnessPercentText = findViewById(R.id.brigtness_perc_center_text);

        volumeCenterIcon = findViewById(R.id.img_volumeCenter);
        volumeCenterText = findViewById(R.id.tv_vol_centerText);
        volumeProgress = this.findViewById(R.id.pb_volume);

        brightnessCenterContainer = this.findViewById(R.id.brightness_center_text);
        brightnessSliderContainer = this.findViewById(R.id.brightness_slider_container);
        volumeCenterContainer = this.findViewById(R.id.lv_containerCenter_volume);
        volumeContainer = this.findViewById(R.id.lv_volume_container);


       final RelativeLayout rl = findViewById(R.id.rl_player_root);
       final RelativeLayout rlmain = findViewById(R.id.rlmain);
       nightModeButton = findViewById(R.id.btn_nightmode);
       overlay = findViewById(R.id.overlay);
       sleepTimerButton = findViewById(R.id.btn_sleeptimer);
       speedButton = findViewById(R.id.btnspeed);
       speedText  = findViewById(R.id.tvspeed);

    }

    /**
     * Glide loads the current video's file and decodes the frame at the requested time into
     * previewImage. frameOptions keeps its previous value when previewImage is null.
     */
    private void loadPreviewThumbnail(long position, long max) {
        if (previewImage != null) {
            // The preview position in ms is multiplied by 1000 before being handed to frame, e.g. 2500
            // ms becomes 2,500,000.
            frameOptions = new RequestOptions()
                    .frame(position * 1000L);
        }

        Glide.with(this)
                .load(playerHolder.currentVideo.getPath())
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .apply(frameOptions)
                .into(previewImage);
    }
    private void onControlContainerClick(View view) {
        showControls();
    }

    /**
     * Clears any pending messages on hideHandler. Called when a second short tap comes within 2000
     * ms of the previous one.
     */
    private void cancelPendingHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cycles 0→1→2→3→4→0: from 4 the increment gives 5, which wraps to 0. The same number goes
     * straight to PlayerView.setResizeMode. Mode 0 keeps the fit icon set just before the checks.
     */
    private void onResizeClick(View view) {
        markInteraction();
        resizeMode++;
        if (resizeMode > 4) {
            resizeMode = 0;
        }

        resizeButton.setImageResource(R.drawable.ic_fit);
        if (resizeMode == 1) {
            resizeButton.setImageResource(R.drawable.ic_fit);
        } else if (resizeMode == 2) {
            resizeButton.setImageResource(R.drawable.ic_fill);
        } else if (resizeMode == 3) {
            resizeButton.setImageResource(R.drawable.ic_100);
        } else if (resizeMode == 4) {
            resizeButton.setImageResource(R.drawable.ic_stretch);
        }

        playerView.setResizeMode(resizeMode);
    }

    /**
     * Goes back 10 s, clamped at 0, e.g. from 4000 ms it seeks to 0.
     */
    private void onSkipBackClick(View view) {
        long seekPointVal = playerHolder.getPlayer().getCurrentPosition() - 10000L;

        if (seekPointVal < 0L) {
            seekPointVal = 0L;
        }

        playerHolder.getPlayer().seekTo(seekPointVal);
    }

    /**
     * Goes forward 10 s only when the target is strictly before the duration, e.g. at 45000 of
     * 60000 it seeks to 55000, and at 55000 it does nothing.
     */
    private void onSkipForwardClick(View view) {
        long seekPointVal = playerHolder.getPlayer().getCurrentPosition() + 10000L;

        if (seekPointVal < playerHolder.getPlayer().getDuration()) {

            playerHolder.getPlayer().seekTo(seekPointVal);
        }
    }

    private void onSkipNextClick(View view) {
        playerHolder.playNext();
    }

    /**
     * Needs both the container and the unlock button. It hides the controls, shows the unlock
     * button and requests the sensor variant of the current orientation, so the screen can turn
     * 180 degrees but cannot switch between portrait and landscape.
     */
    private void onLockClick(View view) {
        if (controlContainer == null || enableControlsButton == null) {
            return;
        }
        locked = true;
        if (controlView != null) {
            controlView.hide();
        }
        enableControlsButton.setVisibility(View.VISIBLE);
        int orientation = getCurrentOrientation();
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            default:
                break;
        }
    }
    /**
     * The cycle is shuffle → repeat (setRepeatMode 2) → repeat once (1) → off (0) → shuffle. The
     * icons must stay in line with updateRepeatIcon, which maps getRepeatMode 0 to off, 1 to once
     * and anything else to repeat.
     */
    private void onRepeatModeClick(View view) {
        if (playerHolder.getPlayer().getShuffleModeEnabled()) {
            playerHolder.getPlayer().setShuffleModeEnabled(false);
            playerHolder.getPlayer().setRepeatMode(2);
            repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT);

        } else {
            if (playerHolder.getPlayer().getRepeatMode() == 2) {
                playerHolder.getPlayer().setRepeatMode(1);
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_ONCE);
            } else if (playerHolder.getPlayer().getRepeatMode() == 1) {
                playerHolder.getPlayer().setRepeatMode(0);
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.REPEAT_OFF);
            } else {
                playerHolder.getPlayer().setShuffleModeEnabled(true);
                repeatModeIcon.setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE);
            }
        }
    }

    /**
     * Pauses first so the position it reads stays where the user tapped. It then grabs the frame
     * nearest that position, saves it, plays a shutter sound and shows the image in a dialog.
     * After 2000 ms the dialog dismisses itself and playback resumes.
     */
    public void takeScreenshot(final long timeInMicrosecond) {
        pausePlayback();
        MediaMetadataRetriever mMMR = new MediaMetadataRetriever();
        mMMR.setDataSource(playerHolder.getCurrentVideoUrl());
        long positionMicros = TimeUnit.MILLISECONDS.toMicros(playerHolder.getPlayer().getCurrentPosition());
        // OPTION_CLOSEST picks the frame nearest the time, not only a key frame, so the shot
        // matches the frame at the paused position.
        screenshotBitmap = mMMR.getFrameAtTime(positionMicros, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            mMMR.release();
        } catch (IOException ignored) {
        }
        MediaPlayer shutterSound = MediaPlayer.create(this, R.raw.ss_sound);
        // The sound's MediaPlayer releases itself when playback completes.
        shutterSound.setOnCompletionListener(MediaPlayer::release);
        shutterSound.start();
        saveScreenshot(screenshotBitmap);
        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        getLayoutInflater();

        View dialogView = getLayoutInflater().inflate(R.layout.avp_screen_shot, null);
        dialogBuilder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();


        LinearLayout linearLayout = dialogView.findViewById(R.id.LI_SS);
        ImageView screenshotView = dialogView.findViewById(R.id.di_ss);
        screenshotView.setImageBitmap(screenshotBitmap);
        // The dialog window takes the width and height from the root layout's params.
        alertDialog.getWindow().setLayout(linearLayout.getLayoutParams().width, linearLayout.getLayoutParams().height);
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
                resumePlayback();
            }
        };
        handler.postDelayed(runnable, 2000L);


    }

    /**
     * Writes a JPEG at quality 100 into a folder named after the app under external storage. The
     * file name uses the date and time to the second, so a second shot within the same second
     * replaces the first file.
     */
    private void saveScreenshot(Bitmap bitmap) {
        File myDir = Environment.getExternalStorageDirectory();
        File myNewFolder = new File(myDir.getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
        myNewFolder.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpg";
        File file = new File(myNewFolder, fileName);
        file.renameTo(file);

        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Scanned once written, so the gallery finds the whole image.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);

    }

    /**
     * Shows or hides the overlay from the old value, then flips the preference and sets the icon
     * and the overlay again from the new value, which is the visibility that remains.
     */
    private void toggleNightMode() {
        if (LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isNightModeOff()) {
            overlay.setVisibility(View.VISIBLE);

        }else{
            overlay.setVisibility(View.GONE);
        }
        LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).setNightModeOff(!LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isNightModeOff());
        if (LayoutPrefs.getInstance(AVP_PlayVideoActivity.this).isNightModeOff()) {
            nightModeButton.setImageResource(R.drawable.ic_night_mode);
            overlay.setVisibility(View.GONE);

        }else{
            nightModeButton.setImageResource(R.drawable.ic_night_mode_selected);
            overlay.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Forces portrait, then adds the equalizer fragment over rl_player_root with the back-stack
     * name equalizer. Exceptions are printed and the screen stays as it is.
     */
    private void openEqualizer() {
        try {
            Bundle bundle = new Bundle();
            // audioSessionId is the player's session, read in setupControls and kept current by
            // onAudioSessionIdChanged.
            bundle.putInt("session_id", audioSessionId);
            try {
                updateOrientationState();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                EqualizerFragment.Builder equalizerFragmentBuilder = EqualizerFragment.newBuilder();
                equalizerFragmentBuilder.setAccentColor(Color.parseColor("#4caf50"));
                equalizerFragmentBuilder.setAudioSessionId(audioSessionId);

                transaction.add(R.id.rl_player_root, equalizerFragmentBuilder.build());
                transaction.addToBackStack("equalizer");
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ticks every 1000 ms and writes the remaining time as elapsed-time text, e.g. 125000 ms
     * becomes 125 s and shows as 02:05. When it finishes it resets the timer UI.
     */
    private class SleepCountDownTimer extends CountDownTimer {

        public SleepCountDownTimer(long timeInMilliseconds) {
            super(timeInMilliseconds, 1000L);
        }

        @Override
        public void onFinish() {
            resetSleepTimerUi();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            AVP_PlayVideoActivity.this.timeRemainingView.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000L));
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no player, as when the system brings this screen back without the playback
        // service, there is nothing to show or control.
        if (playerHolder.getPlayer() == null) {
            finish();
            return;
        }
        initActivity(bundle, SleepTimerStore.getInstance(this),
                PreferenceManager.getDefaultSharedPreferences(this), SleepTimerScheduler.getInstance(this),
                SleepTimerNotifier.getInstance(this));
        // SleepTimerPrefs defaults are written with commit only when absent, so existing values
        // are kept. max_minutes starts at 60, which becomes the sleep dial's max.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS);
        if (!sharedPreferences.contains("playback_pause")) {
            sharedPreferences.edit().putBoolean("playback_pause", true).commit();
        }
        if (!sharedPreferences.contains("max_minutes")) {
            sharedPreferences.edit().putInt("max_minutes", 60).commit();
        }
    }

    /**
     * Rotations delivered to this activity update only the margins and the skip regions.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutForOrientation(configuration.orientation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.more_option, menu);
        return true;
    }

    /**
     * The menu item toggles the playlist and re-hides the system UI; info and share act on the
     * current item only when one exists. Returning false reports the item as not consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_menu) {
            if (playlistExpandable != null) {
                playlistExpandable.toggle();
                hideSystemUi();
            }
        } else if (itemId == R.id.action_info) {
            VideoItem video = playerHolder.currentVideo;
            if (video != null) {
                showVideoInfo(video);
            }
        } else if (itemId == R.id.action_share) {
            VideoItem video = playerHolder.currentVideo;
            if (video != null) {
                startActivity(Intent.createChooser(AVP_Utils.createShareIntent(this, video),
                        getString(R.string.action_share)));
            }
        }
        return false;
    }

    /**
     * Loads an ad, restores the sleep countdown from the store, redraws the speed button from
     * playSpeedMode and playbackSpeed, and reposts the update loop that onPause removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }
        }, AdManager.PLACEMENT);
        sleepTimerStoreCheck();
        if (playSpeedMode == 0 && playbackSpeed != 1f){
            speedButton.setImageResource(R.drawable.deselct);
            speedText.setVisibility(View.VISIBLE);
            speedText.setText(formatSpeed(playbackSpeed));
        }
        else {
            speedButton.setImageResource(R.drawable.ic_fast_forward);
            speedButton.setBackground(getResources().getDrawable(R.drawable.roundcontrolbg));
            speedText.setVisibility(View.GONE);
        }

        if (controlContainer != null)
            controlContainer.postDelayed(updateRunnable, 500L);
    }

    /**
     * A stored expiry in the future restarts the countdown with the remaining time and schedules
     * the same expiry again, e.g. 90 seconds left gives a 90000 ms countdown. A missing or past
     * expiry only resets the UI. service_stopped false marks an active timer.
     */
    private void sleepTimerStoreCheck() {
        Calendar now = Calendar.getInstance();
        Date expires = sleepTimerStore.getExpiryDate();
        if (expires != null && expires.getTime() > now.getTimeInMillis()) {
            if (sleepCountDown != null) {
                sleepCountDown.cancel();
            }
            sleepCountDown = new SleepCountDownTimer(expires.getTime() - now.getTimeInMillis()).start();
            sleepTimerManager.schedule(expires);
            getApplicationContext().getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS)
                    .edit().putBoolean("service_stopped", false).commit();
        } else {
            resetSleepTimerUi();
        }
    }

    /**
     * Clears any previous timer, countdown and schedule first, so starting again replaces the old
     * timer. The countdown view is made visible before the minutes check. Values below 1 show a
     * toast and schedule nothing; otherwise the minutes are saved for the dialog's next opening,
     * and the store computes the expiry that gets scheduled.
     */
    public void startTimer(View v) {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SLEEPTIMER", 0);
        editor.apply();
        sleepTimerStore.clear();

        sleepTimerManager.cancel();
        if (sleepCountDown != null) {
            sleepCountDown.cancel();
        }


        timeRemainingView.setVisibility(View.VISIBLE);
        sleepTimerButton.setImageResource(R.drawable.ic_timer_selected);
        int minutes = sleepTimerSeekBar.getProgress();

        if (minutes < 1) {
            Toast.makeText(this, "Please choose a value greater than zero", Toast.LENGTH_SHORT).show();
        } else {
            preferences.edit().putInt(HOURS_EXTRA, 0).putInt(MINUTES_EXTRA, minutes).commit();

            sleepTimerNotifier.notifyTimerStarted();

            sleepTimerStore.setTimer(0, minutes);
            Date expires = sleepTimerStore.getExpiryDate();
            sleepTimerManager.schedule(expires);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Pauses on stop only when background play is off, the activity is not handing off to the
        // popup, a player exists and getPlayWhenReady() is true.
        if (!LayoutPrefs.getInstance(this).isBackgroundPlayOn())
            if (!exiting)
                if (playerHolder.getPlayer()!=null)
                    if (playerHolder.getPlayer().getPlayWhenReady())
                        playerHolder.togglePause();
        exiting = false;

    }


    /**
     * Removing updateRunnable stops the 500 ms loop while paused; onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetPauseFlags();

        if (controlContainer != null)
            controlContainer.removeCallbacks(updateRunnable);
    }

    /**
     * Calls the superclass back handling directly, so the up arrow skips the portrait request and
     * the interstitial in onBackPressed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    /**
     * Requests portrait, then finishes from the interstitial's onShow callback, so the activity
     * stays open until AdManager calls that callback.
     */
    @Override
    public void onBackPressed() {
        int orientation = lockedOrientation;
        setPortraitOrientation();
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });
    }

    // Vertical swipes on the left half change brightness, on the right half volume; horizontal swipes seek.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        int direction = 0;
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownTime = Calendar.getInstance().getTimeInMillis();
            touchDownX = event.getX();
            touchDownY = event.getY();
            lastTouchX = x;
            lastTouchY = y;
            adjustingVolume = false;
            adjustingBrightness = false;
            // Integer half width: with a width of 1080, x = 540 counts as left and x = 541 as
            // right.
            if (!(event.getX() < screenWidth / 2) && !(event.getX() <= screenWidth / 2)) {
                touchOnLeftSide = false;
                touchOnRightSide = true;
            } else {
                touchOnLeftSide = true;
                touchOnRightSide = false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            lastUpX = event.getX();
            lastUpY = event.getY();
            float dx = touchDownX - lastUpX;
            float dy = touchDownY - lastUpY;
            long pressDuration = Calendar.getInstance().getTimeInMillis() - touchDownTime;
            brightnessSliderContainer.setVisibility(View.GONE);
            brightnessCenterContainer.setVisibility(View.GONE);
            volumeCenterContainer.setVisibility(View.GONE);
            volumeContainer.setVisibility(View.GONE);
            // More vertical than horizontal travel makes a tap candidate, and a press shorter than
            // 150 ms counts as a short tap.
            if (Math.abs(dx) <= Math.abs(dy)) {
                if (pressDuration < 150L) {
                    if (SystemClock.elapsedRealtime() - lastTapTime < 2000L) {
                        cancelPendingHide();
                    }
                    lastTapTime = SystemClock.elapsedRealtime();
                }
            } else if (Math.abs(dx) > 160.0F) {
                // Horizontal travel over 160 px seeks by 7 s. dx is down minus up, so moving left,
                // e.g. from 600 to 400 (dx 200), goes back, and moving right goes forward.
                if (dx > 0.0F) {
                    direction = 1;
                } else if (dx != 0.0F) {
                    direction = -1;
                }
                if (direction >= 0 && direction > 0) {
                    seekBackward();
                } else {
                    seekForward();
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            deltaX = (long) Math.ceil(event.getX() - touchDownX);
            deltaY = (long) Math.ceil(event.getY() - touchDownY);
            float dy = y - lastTouchY;
            float absDx = Math.abs(x - lastTouchX);
            float absDy = Math.abs(dy);
            // A mode is chosen once per gesture, and only while the finger is within 80 px of the
            // down point on both axes and has moved more vertically than horizontally. The left
            // half picks brightness; the right half picks volume unless muted.
            if (!adjustingVolume && !adjustingBrightness && absDx <= 80.0F && absDy <= 80.0F
                    && Math.abs(deltaY) > Math.abs(deltaX)) {
                if (touchOnLeftSide) {
                    adjustingBrightness = true;
                    float screenBrightness = getWindow().getAttributes().screenBrightness;
                    // A negative window brightness means the window follows the system, so the
                    // system setting on 0..255 is used. Otherwise the window's 0..1 value is
                    // scaled to the same range.
                    if (screenBrightness < 0.0F) {
                        try {
                            brightnessAtTouch = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        brightnessAtTouch = screenBrightness * 255.0F;
                    }
                } else if (touchOnRightSide) {
                    if (muteState.equals("1")) {
                        adjustingVolume = false;
                    } else {
                        adjustingVolume = true;
                    }
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            int volumePercent = 100;
            if (adjustingBrightness) {
                // Flipped so that an upward swipe raises brightness. A third of the screen height
                // covers 255: with a height of 1920, a 640 px swipe up gives 640·255·3/1920 = 255.
                dy = -dy;
                int brightnessDelta = (int) (dy * 255.0F * 3.0F / screenHeight);
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                float delta = brightnessDelta;
                if ((brightnessAtTouch + delta) / 255.0F >= 1.0F) {
                    attributes.screenBrightness = 1.0F;
                } else if ((brightnessAtTouch + delta) / 255.0F <= 0.0F) {
                    attributes.screenBrightness = 0.01F;
                } else {
                    attributes.screenBrightness = (brightnessAtTouch + delta) / 255.0F;
                }
                brightnessSliderContainer.setVisibility(View.VISIBLE);
                brightnessCenterContainer.setVisibility(View.VISIBLE);
                getWindow().setAttributes(attributes);
                // The shown percent uses the same base plus swipe, clamped to 1..100. Example: a
                // base of 127.5 is 50, and a 320 px swipe up on 1920 adds 50, giving 100.
                int brightnessPercent = (int) (brightnessAtTouch * 100.0F / 255.0F + dy * 3.0F * 100.0F / screenHeight);
                if (brightnessPercent > 100) {
                    brightnessPercent = 100;
                } else if (brightnessPercent < 1) {
                    brightnessPercent = 1;
                }
                brightnessProgress.setProgress(brightnessPercent);
                brightnessSeekBar.setProgress(brightnessPercent);
                brightnessPercentText.setText(MessageFormat.format(" {0}", brightnessPercent));
            }
            if (adjustingVolume) {
                volumeCenterContainer.setVisibility(View.VISIBLE);
                float swipe = -dy;
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The new step is the start step plus the swipe's share of the max. Example: max
                // 15, start 5 and a 320 px swipe up on 1920 add 15·320·3/1920 = 7.5, cast to 7,
                // for step 12.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        startVolume + (int) (maxVolume * swipe * 3.0F / screenHeight), 0);
                // The percent stays at its default 100 when the sum exceeds 100, e.g. 5·100/15 =
                // 33 plus 100 gives 133 and shows 100. A negative sum shows 0.
                int newPercent = (int) (startVolume * 100 / maxVolume + swipe * 3.0F * 100.0F / screenHeight);
                volumeContainer.setVisibility(View.VISIBLE);
                if (newPercent <= 100) {
                    if (newPercent < 0) {
                        volumePercent = 0;
                    } else {
                        volumePercent = newPercent;
                    }
                }
                if (volumePercent < 1) {
                    volumeCenterIcon.setImageResource(R.drawable.ic_volume_mute);
                    volumeCenterText.setVisibility(View.GONE);
                } else if (volumePercent >= 1) {
                    volumeCenterIcon.setImageResource(R.drawable.ic_volume);
                    volumeCenterText.setVisibility(View.VISIBLE);
                }
                playerHolder.getPlayer().setVolume(volumePercent);
                volumeCenterText.setText(MessageFormat.format(" {0}", volumePercent));
                volumeProgress.setProgress(volumePercent);
                // The bar is set from the stream's actual volume, not from the computed percent.
                volumeSeekBar.setProgress(getCurrentVolume());
            }
        }
        // Returning true consumes every event, so the control view's own touch handling, including
        // its click listener, is not reached through this view.
        return true;
    }

    /**
     * Builds the sleep dial from avp_dialog_sleeptimer. The dial starts at the last saved minutes,
     * and its max comes from max_minutes in SleepTimerPrefs. The start button runs startTimer,
     * closes the dialog and then calls sleepTimerStoreCheck to start the countdown.
     */
    public void showSleepTimerDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.avp_dialog_sleeptimer);
        dialog.setCancelable(false);

        sleepTimerSeekBar = dialog.findViewById(R.id.circularSeekBar1);
        startTimerButton = dialog.findViewById(R.id.start_timer_button);

        AVP_CircularSeekBar.OnCircularSeekBarChangeListener listener = new AVP_CircularSeekBar.OnCircularSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(AVP_CircularSeekBar s) {

            }

            @Override
            public void onProgressChanged(AVP_CircularSeekBar s, int progress, boolean fromUser) {
                // Keeps the dial at 1 minute or more. The text shows the clock time that many
                // minutes from now in the device's time format, e.g. 45 shows the time 45 minutes
                // ahead.
                if (progress < 1) {
                    s.setProgress(1);
                }

                String timeUnit = "minute";

                if (progress > 1) {
                    timeUnit = "minutes";
                }

                DateFormat minutesFormat = android.text.format.DateFormat.getTimeFormat(getApplicationContext());

                Calendar remaining = Calendar.getInstance();
                remaining.add(Calendar.HOUR, 0);
                remaining.add(Calendar.MINUTE, progress);
                TextView textView = dialog.findViewById(R.id.tvExpiredTime);
                textView.setText("Be paused at " + minutesFormat.format(remaining.getTime()));
                s.setSubText(timeUnit);
            }

            @Override
            public void onStartTrackingTouch(AVP_CircularSeekBar s) {

            }
        };

        // A saved 0 or a missing value leaves the dial at 0 with the singular unit until it is
        // touched. The listener is attached after this line, so it does not run for the initial
        // value.
        sleepTimerSeekBar.setProgress(preferences.getInt(MINUTES_EXTRA, 0));
        sleepTimerSeekBar.setSubText((sleepTimerSeekBar.getProgress() > 1) ? "minutes" : "minute");
        sleepTimerSeekBar.setOnSeekBarChangeListener(listener);

        // onCreate seeds max_minutes with 60 when the key is absent, so 360 is only the fallback.
        sleepTimerSeekBar.setMax(getApplicationContext()
                .getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS)
                .getInt("max_minutes", 360));

        startTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer(v);
                dialog.dismiss();
                sleepTimerStoreCheck();
            }



        });

        cancelTimerButton = dialog.findViewById(R.id.cancel_timer_button);
        timerCancelButton = dialog.findViewById(R.id.timercancel);
        // This button only closes the dialog; a running timer is left untouched.
        timerCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Cancel clears the store, the scheduled timer and the countdown together, and writes
        // service_stopped true, the opposite of what sleepTimerStoreCheck writes for an active
        // timer.
        cancelTimerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                timeRemainingView.setVisibility(View.GONE);
                sleepTimerButton.setImageResource(R.drawable.ic_timer);
                sleepTimerStore.clear();
                sleepTimerManager.cancel();
                if (sleepCountDown != null) {
                    sleepCountDown.cancel();
                }

                getApplicationContext()
                        .getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS)
                        .edit()
                        .putBoolean("service_stopped", true)
                        .commit();

                Toast.makeText(AVP_PlayVideoActivity.this, R.string.timer_cancelled, Toast.LENGTH_SHORT).show();
                dialog.dismiss();


            }


        });

        dialog.show();
    }

}
