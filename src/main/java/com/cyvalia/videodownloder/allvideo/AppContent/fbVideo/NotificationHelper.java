/*
 * Shows and updates one download progress notification per id. createNotification must run first,
 * because it creates the builder and manager that setprogress, createNotification_end and
 * notification_remove reuse. A progress update re-posts the same builder with a new bar value. The
 * end call turns the same notification into a tappable completion message that opens
 * MyCreationActivity. finalprogress is static, so it holds the last value set by any instance.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams.MyCreationActivity;
import com.cyvalia.videodownloder.allvideo.R;

public class NotificationHelper {
    private Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    /**
     * Appended to the first body text as a percentage. At its starting value 0, a body of
     * "Downloading" shows "Downloading\n0%".
     */
    int contentText=0;
    public static int finalprogress;

    public NotificationHelper(Context context) {
        mContext = context;
    }

    @SuppressLint("WrongConstant")
    public void createNotification(String aMessageTitle, String aMessageBody, int id) {

        Intent intent = new Intent(mContext, MyCreationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The PendingIntent built here is not attached to the builder. Only createNotification_end
        // sets a content intent.
        PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The builder is made without a channel. On API 26 and above, the channel id is added
        // further down.
        mBuilder = new NotificationCompat.Builder(mContext);

        // Later notify calls with the same id, such as progress updates, then do not sound or
        // vibrate again.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setSmallIcon(R.mipmap.ad_ic_launcher);
        mBuilder.setContentTitle(aMessageTitle);


        mBuilder.setContentText(aMessageBody+"\n"+contentText+"%");
        mBuilder.setAutoCancel(false);
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // A determinate bar with a maximum of 100, starting at 0.
        mBuilder.setProgress(100, 0, false);
        mNotificationManager.notify(id, mBuilder.build());
    }
    @SuppressLint("WrongConstant")
    public void createNotification_end(String aMessageTitle, String aMessageBody, int id) {

        Intent intent = new Intent(mContext, MyCreationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder from createNotification is reused, so its icon, sound and channel carry over
        // to the final message.
        mBuilder.setContentTitle(aMessageTitle);
        mBuilder.setContentText(aMessageBody);
        mBuilder.setAutoCancel(true);
        // Zero max and value remove the progress bar from the notification.
        mBuilder.setProgress(0, 0, false);
        // The old notification is removed and then posted again with the same id.
        mNotificationManager.cancel(id);
        mBuilder.setContentIntent(resultIntent);
        mNotificationManager.notify(id, mBuilder.build());
    }
    public void notification_remove(int id){
        // The builder keeps its cleared bar, so a later notify with it shows no progress.
        mBuilder.setProgress(0, 0, false);
        mNotificationManager.cancel(id);
    }

    /**
     * progress is read as a percentage of 100; for example, 42 draws the bar at 42/100 and sets
     * the text to "42%". This replaces the body text given to createNotification.
     */
    public void setprogress(int progress, int id) {

        mBuilder.setProgress(100, progress, false);
        mBuilder.setContentText(progress + "%");

        mNotificationManager.notify(id, mBuilder.build());

        finalprogress = progress;
    }
}
