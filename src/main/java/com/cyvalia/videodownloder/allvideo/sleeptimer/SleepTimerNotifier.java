/*
 * Posts a one-line notice that a sleep timer is running, through a lazily created singleton that
 * holds the application context.
 */
package com.cyvalia.videodownloder.allvideo.sleeptimer;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.cyvalia.videodownloder.allvideo.R;

/**
 * Tells the user that a sleep timer runs.
 */
public class SleepTimerNotifier {
    /**
     * Package-private so the timer's receiver can cancel this same notice; it differs from the id
     * 1 the video service uses, so the two notices don't replace each other.
     */
    static final int NOTIFICATION_ID = 2;
    private static SleepTimerNotifier instance;
    private final Context context;

    private SleepTimerNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SleepTimerNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new SleepTimerNotifier(context);
        }
        return instance;
    }

    public void notifyTimerStarted() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                new NotificationCompat.Builder(context, "ServiceChannel")
                        .setSmallIcon(R.mipmap.ad_ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText("Sleep timer started: playback will pause")
                        .build());
    }
}
