/*
 * Relays each broadcast it receives to the activity passed in at construction by calling that
 * activity's onRefreshBroadcast. The context and intent given to onReceive are ignored. A host of
 * any other type makes a broadcast do nothing.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that forwards received broadcasts to the hosting activity.
 */
public class ActivityRefreshReceiver extends BroadcastReceiver {

    Context hostContext;

    public ActivityRefreshReceiver(Context context) {
        hostContext = context;
    }


    /**
     * The host type is checked in a fixed order, and only the first match is notified.
     */
    @Override
    public void onReceive(Context context, Intent i) {

        // Notify the hosting activity
        if (hostContext instanceof SkipSplashActivity) {
            ((SkipSplashActivity) hostContext).onRefreshBroadcast();
        } else if (hostContext instanceof StartActivity) {
            ((StartActivity) hostContext).onRefreshBroadcast();
        } else if (hostContext instanceof ExitSplashActivity) {
            ((ExitSplashActivity) hostContext).onRefreshBroadcast();
        } else if (hostContext instanceof MoreActivity) {
            ((MoreActivity) hostContext).onRefreshBroadcast();
        }
    }
}
