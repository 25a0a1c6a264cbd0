package com.cyvalia.videodownloder.allvideo.sleeptimer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps when the sleep timer expires, in the "SleepTimerPrefs" file that the player screen and the
 * alarm share.
 */
public class SleepTimerStore {
    private static SleepTimerStore instance;
    private final SharedPreferences prefs;

    private SleepTimerStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS);
    }

    public static synchronized SleepTimerStore getInstance(Context context) {
        if (instance == null) {
            instance = new SleepTimerStore(context);
        }
        return instance;
    }

    /** The expiry, or null when no timer is set. */
    public Date getExpiryDate() {
        // 0 means "not set", so an expiry at the epoch itself would read as no timer.
        long expiry = prefs.getLong("expiry", 0);
        return expiry == 0 ? null : new Date(expiry);
    }

    /** Sets the timer to expire the given time from now. */
    public void setTimer(int hours, int minutes) {
        // Stored as an absolute time. 1 h 30 min adds 90 × 60000 = 5,400,000 ms, and the long math
        // avoids int overflow. commit writes before returning.
        prefs.edit().putLong("expiry", System.currentTimeMillis() + (hours * 60L + minutes) * 60000L).commit();
    }

    public void clear() {
        prefs.edit().remove("expiry").commit();
    }
}
