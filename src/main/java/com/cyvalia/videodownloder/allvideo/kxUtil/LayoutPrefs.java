/*
 * Keeps the player's switches and launch count in one private preferences file behind a lazily
 * created single instance; getters fall back to defaults for keys never written, and setters write
 * with apply, so a later read on this instance already sees the new value.
 */
package com.cyvalia.videodownloder.allvideo.kxUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's stored settings. Each setting is one value in one preferences file, whichever of
 * its names a caller uses.
 */
public class LayoutPrefs {
    private static LayoutPrefs instance;
    private final SharedPreferences prefs;

    /**
     * Holding the application context keeps the singleton from pinning whichever screen asked
     * first.
     */
    private LayoutPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("layout_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads can't each build an instance on first use.
     */
    public static synchronized LayoutPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LayoutPrefs(context);
        }
        return instance;
    }

    public static LayoutPrefs get(Context context) {
        return getInstance(context);
    }

    private boolean flag(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void setFlag(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isGrid() {
        return flag("grid", false);
    }

    public boolean isGridLayout() {
        return isGrid();
    }

    public boolean isGridView() {
        return isGrid();
    }

    public boolean isListLayout() {
        return !isGrid();
    }

    public void setGrid(boolean grid) {
        setFlag("grid", grid);
    }

    /**
     * Stored as given; nothing here increments it.
     */
    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).apply();
    }

    public boolean isBackgroundPlayOn() {
        return flag("background_play", false);
    }

    public void setBackgroundPlayOn(boolean on) {
        setFlag("background_play", on);
    }

    public boolean isRepeatOn() {
        return flag("repeat", false);
    }

    public void setRepeatOn(boolean on) {
        setFlag("repeat", on);
    }

    /**
     * The only switch whose default is true.
     */
    public boolean isNightModeOff() {
        return flag("night_mode_off", true);
    }

    public void setNightModeOff(boolean off) {
        setFlag("night_mode_off", off);
    }

    public boolean isMuted() {
        return flag("muted", false);
    }

    public void setMuted(boolean muted) {
        setFlag("muted", muted);
    }

    /**
     * The video service clears this flag as soon as it reads it, so it affects only the next video
     * loaded.
     */
    public boolean isAudioMode() {
        return flag("audio_mode", false);
    }

    public void setAudioMode(boolean audioOnly) {
        setFlag("audio_mode", audioOnly);
    }

    public void setPlayAsAudio(boolean audioOnly) {
        setAudioMode(audioOnly);
    }
}
