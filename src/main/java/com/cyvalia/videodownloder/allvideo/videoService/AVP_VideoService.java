/*
 * Runs one player through a PlayerController and registers itself in AppData so screens can reach
 * it. It loads AppData.currentVideo and moves through AppData.playlist on next, previous, shuffle
 * or the end of a video, keeping a foreground notification titled with the current video. Start
 * intents and media-button commands both go through handleAction. A floating window over other
 * apps shows the same player, and closing the app pauses unless background play or that window is
 * on.
 */
package com.cyvalia.videodownloder.allvideo.videoService;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.cyvalia.videodownloder.allvideo.AVP_PlayVideoActivity;
import com.cyvalia.videodownloder.allvideo.AppData;
import com.cyvalia.videodownloder.allvideo.PlayerController;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_MediaButtonIntentReceiver;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Random;

/**
 * Owns the player: it plays AppData.currentVideo within AppData.playlist, in the foreground on the
 * "ServiceChannel", in a floating window when asked, and answers the media buttons.
 */
public class AVP_VideoService extends Service {
    /**
     * The media-button action carries its real command in the "command" extra, which is then
     * handled like any other action.
     */
    private static final String PREFIX = "dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.";
    public static final String ACTION_TOGGLE_PAUSE = PREFIX + "togglepause";
    public static final String ACTION_STOP = PREFIX + "stop";
    public static final String ACTION_NEXT = PREFIX + "next";
    public static final String ACTION_PREVIOUS = PREFIX + "previous";
    public static final String ACTION_MEDIA_BUTTON = PREFIX + "video_service_blutooth";

    private final VideoBinder binder = new VideoBinder();
    private final AppData appData = AppData.getInstance();
    private PlayerController controller;
    /**
     * Non-null exactly while the floating window is on screen.
     */
    private View popupView;
    /**
     * Read from LayoutPrefs once at creation; setBackgroundPlay changes only this copy, not the
     * stored setting.
     */
    private boolean backgroundPlay;

    public class VideoBinder extends Binder {
        public AVP_VideoService getService() {
            return AVP_VideoService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        controller = new PlayerController(this);
        appData.videoService = this;
        backgroundPlay = LayoutPrefs.getInstance(this).isBackgroundPlayOn();
        controller.getPlayer().addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // A finished video moves on like a Next press, so without shuffle the last video
                // in the list simply stays ended.
                if (state == Player.STATE_ENDED) {
                    handleAction(ACTION_NEXT);
                }
            }
        });
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, AVP_MediaButtonIntentReceiver.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Posted before any action is handled, so the service is in the foreground even for a
        // start intent with no action.
        showNotification();
        String action = intent == null ? null : intent.getAction();
        if (ACTION_MEDIA_BUTTON.equals(action)) {
            handleAction(intent.getStringExtra("command"));
        } else if (action != null) {
            handleAction(action);
        }
        // If the system kills the service, it isn't recreated on its own.
        return START_NOT_STICKY;
    }

    public SimpleExoPlayer getPlayer() {
        return controller.getPlayer();
    }

    /** Loads the current video at the position and plays it, in the floating window when popup is set. */
    public void startPlayback(long positionMs, boolean popup) {
        // prepareVideo has already sought to the position, so showPopup's own seek is skipped
        // unless the player is more than a second away.
        prepareVideo(positionMs, popup);
        if (popup) {
            showPopup(positionMs, true);
        }
    }

    /** Loads the current video and plays it from the position; a pending "play as audio" plays it without picture. */
    public void prepareVideo(long positionMs, boolean popup) {
        if (appData.currentVideo == null) {
            return;
        }
        LayoutPrefs prefs = LayoutPrefs.getInstance(this);
        // The audio flag is cleared as soon as it is read, so only this load plays without a
        // picture.
        if (prefs.isAudioMode()) {
            prefs.setAudioMode(false);
            getPlayer().clearVideoSurface();
        }
        controller.prepare(true, true);
        getPlayer().seekTo(positionMs);
        controller.setPlayWhenReady(true);
        // Posted after loading so the notification carries the new video's title.
        showNotification();
    }

    /** Reloads the current video at the player's position. */
    public void prepare() {
        // Taken before reloading so the reload resumes at the same point.
        long position = getPlayer().getCurrentPosition();
        controller.prepare(true, true);
        getPlayer().seekTo(position);
    }

    /** Plays on after a screen took over the current video. */
    public void refreshPlayback() {
        controller.setPlayWhenReady(true);
    }

    /** Shows the current video in a floating window over other apps, playing from the position. */
    public void showPopup(long positionMs, boolean play) {
        // The window is built only on the first call; later calls reuse it and only seek and set
        // play.
        if (popupView == null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            FrameLayout frame = new FrameLayout(this);
            PlayerView playerView = new PlayerView(this);
            playerView.setUseController(false);
            playerView.setPlayer(getPlayer());
            // A tap closes the window and opens the full player; FLAG_ACTIVITY_NEW_TASK is needed
            // because the activity is started from a service.
            playerView.setOnClickListener(v -> {
                removePopup();
                startActivity(new Intent(this, AVP_PlayVideoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            });
            TextView close = new TextView(this);
            close.setText("X");
            close.setTextColor(0xFFFFFFFF);
            close.setBackgroundColor(0xFFC62828);
            close.setPadding(16, 8, 16, 8);
            close.setOnClickListener(v -> {
                pause();
                removePopup();
            });
            frame.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
            float density = getResources().getDisplayMetrics().density;
            // 320 × 180 dp in the bottom end corner, using the overlay window type from Android O
            // onward and TYPE_PHONE before it; FLAG_NOT_FOCUSABLE leaves keys and focus with the
            // app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (320 * density), (int) (180 * density),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            windowManager.addView(frame, params);
            popupView = frame;
        }
        // Seeks only when more than 1000 ms off: at 5400 ms with a target of 5000 the player is
        // left alone, while at 7000 it seeks.
        if (Math.abs(getPlayer().getCurrentPosition() - positionMs) > 1000) {
            getPlayer().seekTo(positionMs);
        }
        controller.setPlayWhenReady(play);
    }

    /**
     * Does nothing when no window is shown, so every exit path may call it.
     */
    private void removePopup() {
        if (popupView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(popupView);
            popupView = null;
        }
    }

    public boolean isPopupActive() {
        return popupView != null;
    }

    public void setBackgroundPlay(boolean on) {
        backgroundPlay = on;
    }

    /** Saves where playback is, for the screens that resume it. */
    public void update() {
        controller.savePosition();
    }

    public void pause() {
        controller.setPlayWhenReady(false);
    }

    /** The index of the current video in the playlist. */
    public int getCurrentPosition() {
        return appData.playlist.indexOf(appData.currentVideo);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    /**
     * Pauses and removes the window and the notification but leaves the player loaded; it is
     * released only in onDestroy.
     */
    public void stopPlayer() {
        pause();
        removePopup();
        stopForeground(true);
    }

    public void handleAction(String action) {
        // A null or unknown action matches no branch and does nothing.
        if (ACTION_TOGGLE_PAUSE.equals(action)) {
            controller.setPlayWhenReady(!controller.isPlaying());
        } else if (ACTION_STOP.equals(action)) {
            stopPlayer();
        } else if (ACTION_NEXT.equals(action) || ACTION_PREVIOUS.equals(action)) {
            int size = appData.playlist.size();
            // With 3 videos, Next at index 2 gives 3 and Previous at 0 gives −1, both out of
            // range, so nothing changes; a current video missing from the list (−1) makes Next
            // load the first one, and shuffle may pick the same index again.
            int index = getCurrentPosition();
            if (size == 0) {
                return;
            }
            if (getPlayer().getShuffleModeEnabled()) {
                index = new Random().nextInt(size);
            } else {
                index += ACTION_NEXT.equals(action) ? 1 : -1;
            }
            if (index >= 0 && index < size) {
                appData.currentVideo = appData.playlist.get(index);
                // Each new video starts at 0 and stays in the floating window if one is open.
                prepareVideo(0, isPopupActive());
            }
        }
    }

    /** The foreground notification: shown at start and for each new video. */
    private void showNotification() {
        String title = appData.currentVideo == null ? getString(R.string.app_name) : appData.currentVideo.getTitle();
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, AVP_PlayVideoActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Id 1 replaces the previous notice on each call; setOnlyAlertOnce stops these updates
        // from alerting again.
        startForeground(1, new NotificationCompat.Builder(this, "ServiceChannel")
                .setSmallIcon(R.mipmap.ad_ic_launcher)
                .setContentTitle(title)
                .setContentIntent(open)
                .setOnlyAlertOnce(true)
                .build());
    }

    /** Leaving the app keeps the video playing only while background play is on. */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // An open floating window keeps playing whatever the background setting.
        if (!backgroundPlay && !isPopupActive()) {
            pause();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Cleanup mirrors onCreate; the AppData reference is cleared only if it still points here,
        // so a newer instance that registered itself stays in place.
        removePopup();
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(new ComponentName(this, AVP_MediaButtonIntentReceiver.class));
        controller.release();
        if (appData.videoService == this) {
            appData.videoService = null;
        }
        super.onDestroy();
    }
}
