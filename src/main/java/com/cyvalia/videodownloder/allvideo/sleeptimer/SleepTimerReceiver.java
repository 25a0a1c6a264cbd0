/*
 * When the alarm fires, playback pauses unless the stored flags say the timer's service stopped or
 * pausing is off; the expiry is then forgotten and the timer notice removed in every case.
 */
package com.cyvalia.videodownloder.allvideo.sleeptimer;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cyvalia.videodownloder.allvideo.AppData;

/**
 * The sleep timer's alarm: unless the timer was cancelled, playback pauses when it expires.
 */
public class SleepTimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("SleepTimerPrefs", Context.MODE_MULTI_PROCESS);
        // An unset pause flag counts as on.
        if (!prefs.getBoolean("service_stopped", false) && prefs.getBoolean("playback_pause", true)) {
            AppData.getInstance().pause();
        }
        SleepTimerStore.getInstance(context).clear();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(SleepTimerNotifier.NOTIFICATION_ID);
    }
}
