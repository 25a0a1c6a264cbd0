/*
 * Keeps one process-wide wrapper over the private "downloader_prefs" file for reading and writing
 * boolean flags.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The downloader's stored flags.
 */
public class SharedPref {
    private static SharedPref instance;
    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        // The application context is kept so the singleton holds no activity; contexts passed on
        // later getInstance calls are ignored.
        prefs = context.getApplicationContext().getSharedPreferences("downloader_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPref(context);
        }
        return instance;
    }

    public boolean getSpBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setSpBoolean(String key, boolean value) {
        // apply writes in the background, and the new value is readable at once.
        prefs.edit().putBoolean(key, value).apply();
    }
}
