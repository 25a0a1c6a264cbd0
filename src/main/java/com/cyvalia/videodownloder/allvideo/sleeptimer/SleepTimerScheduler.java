/*
 * Sets or cancels one wall-clock alarm that broadcasts to SleepTimerReceiver, through a singleton
 * that holds the application context.
 */
package com.cyvalia.videodownloder.allvideo.sleeptimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * Sets the alarm that fires SleepTimerReceiver when the sleep timer expires.
 */
public class SleepTimerScheduler {
    private static SleepTimerScheduler instance;
    private final Context context;

    private SleepTimerScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SleepTimerScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new SleepTimerScheduler(context);
        }
        return instance;
    }

    /**
     * Built the same way each time, so cancel matches the scheduled alarm, and scheduling again
     * replaces the earlier alarm instead of adding a second one.
     */
    private PendingIntent alarmIntent() {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, SleepTimerReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * RTC_WAKEUP reads the expiry as wall-clock milliseconds and wakes the device to deliver it.
     */
    public void schedule(Date expires) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, expires.getTime(), alarmIntent());
    }

    public void cancel() {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent());
    }
}
