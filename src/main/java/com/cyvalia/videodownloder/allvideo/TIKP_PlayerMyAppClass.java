/*
 * Application class that, on start, sets up shared utilities, push notifications, the
 * dependency-injection component and a notification channel. attachBaseContext installs MultiDex.
 * onCreate then initialises AVP_Utils, configures and starts OneSignal with a handler for opened
 * notifications, builds the Dagger AppComponent and creates the channel. Opening a notification
 * follows the link it carries, if any, or launches the app.
 */
package com.cyvalia.videodownloder.allvideo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.pesonal.adsdk.AdsApplication;
import com.cyvalia.videodownloder.allvideo.AppContent.di.component.AppComponent;
import com.cyvalia.videodownloder.allvideo.AppContent.di.component.DaggerAppComponent;
import com.cyvalia.videodownloder.allvideo.AppContent.di.module.AppModule;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;

import androidx.multidex.MultiDex;

import org.json.JSONObject;

public class TIKP_PlayerMyAppClass extends AdsApplication {
    private AppComponent appComponent;

    // An instance is created once when the class is loaded
    static {
        new TIKP_PlayerMyAppClass();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist from Android 8.0, so older versions skip this; creating
            // a channel whose id already exists does not make a second one.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("ServiceChannel", "Service Channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private void initAppComponent() {
        // Built with an AppModule that receives this application; getAppComponent returns null
        // until onCreate reaches this point.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

    }

    /**
     * super must run first so the base context is attached before this instance is handed to
     * MultiDex.install.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public AppComponent getAppComponent() {
        return this.appComponent;
    }

    public void onCreate() {
        // AVP_Utils is initialised with this application before OneSignal starts, and both come
        // before the component and channel.
        super.onCreate();
        AVP_Utils.init(this);
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
            public void notificationOpened(OSNotificationOpenResult openResult) {
                // A payload without "external_link" reads as "", so the tap launches the app.
                try {
                    // An "external_link" in the notification data opens that link, otherwise the app is launched
                    String referral = new JSONObject(openResult.notification.payload.additionalData + "").optString("external_link");
                    Intent intent;

                    if (referral == null || referral.equals("")) {
                        // The launch intent for this app's own package, the same one the home
                        // screen starts.
                        intent = getPackageManager().
                                getLaunchIntentForPackage(getPackageName());

                    } else {

                        Uri uri = Uri.parse(referral);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The start is made from the application, not an activity, so the link
                        // needs a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app can handle the link's scheme.
                        Toast.makeText(TIKP_PlayerMyAppClass.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }
        });
        // Notifications that arrive while the app is open still appear as normal notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // Push subscription ends when the user turns off notifications for the app.
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        initAppComponent();
        createNotificationChannel();
    }
}
