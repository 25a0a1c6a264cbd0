/*
 * Holds the app's shared video-player state in a single, eagerly created instance. Public fields
 * carry the current video, the video lists, fullscreen and playback flags, the saved seek position
 * and the bound AVP_VideoService. Each control method forwards to that service when it is set.
 * Otherwise it does nothing or returns a fixed default, so callers can use these methods before
 * the service connects.
 */
package com.cyvalia.videodownloder.allvideo;

import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

import folder.FolderItem;

import model.VideoItem;


public class AppData {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final AppData INSTANCE = new AppData();
    public VideoItem currentVideo;
    /**
     * Set by BaseVideoActivity when its service connection connects; null until then.
     */
    public AVP_VideoService videoService;
    public boolean fullscreen = false;
    public boolean isActive = false;
    public FolderItem mediaSource;
    public boolean playWhenReady = true;
    public ArrayList<VideoItem> history = new ArrayList<>();
    public ArrayList<VideoItem> playlist = new ArrayList<>();
    /**
     * Every video on the device, as last loaded by a list screen; search looks through it.
     */
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public boolean released = false;
    /**
     * Position in milliseconds, copied from the player by PlayerController.savePosition.
     * BaseVideoActivity.restorePlayback resumes from it and sets it to 0 for a pending start.
     */
    public long seekPosition = 0;
    /**
     * Read and cleared by BaseVideoActivity once the service connects, which then starts playback
     * from the beginning.
     */
    public boolean startPending = false;

    private AppData() {
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public String getCurrentVideoUrl() {
        // Copied to a local so the null check and the getPath call use the same reference.
        VideoItem videoItem = this.currentVideo;
        if (videoItem != null) {
            return videoItem.getPath();
        }
        // Returned when no video is selected
        return "77777777777";
    }

    public SimpleExoPlayer getPlayer() {
        AVP_VideoService aVP_VideoService = this.videoService;
        return aVP_VideoService == null ? null : aVP_VideoService.getPlayer();
    }

    public void pause() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.pause();
    }

    public int getCurrentPosition() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService == null) {
            // Returns -1 while no service is set, so callers can tell it apart from a real
            // position of 0.
            return -1;
        }
        return aVP_VideoService.getCurrentPosition();
    }

    public boolean isPlaying() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            return aVP_VideoService.isPlaying();
        else
            return false;
    }

    public void stopPlayer() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.stopPlayer();
    }

    public void togglePause() {
        AVP_VideoService aVP_VideoService = this.videoService;
        // Sends a fixed action string to the service's handleAction; playNext and playPrevious
        // below work the same way with their own strings.
        if (aVP_VideoService != null)
            aVP_VideoService.handleAction("dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.togglepause");

    }

    public void playNext() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.handleAction("dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.next");
    }

    public void playPrevious() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.handleAction("dream.appmania.tikindia.videoplayer.tiktokplayer.tiktoeplayer.previous");
    }

    public boolean isPopupActive() {
        AVP_VideoService aVP_VideoService = this.videoService;
        // False when no service is set, without calling into it.
        return aVP_VideoService != null && aVP_VideoService.isPopupActive();
    }

    public void enableBackgroundPlay() {
        // The setting goes to the service; with no service the request is dropped, not kept for
        // later.
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.setBackgroundPlay(true);
    }

    public void disableBackgroundPlay() {
        AVP_VideoService aVP_VideoService = this.videoService;
        if (aVP_VideoService != null)
            aVP_VideoService.setBackgroundPlay(false);
    }
}
