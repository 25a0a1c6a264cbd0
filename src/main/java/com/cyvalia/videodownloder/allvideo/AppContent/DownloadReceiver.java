/*
 * Receives a broadcast and reads its DownloadManager download ID extra, which is -1 when the extra
 * is absent.
 */
package com.cyvalia.videodownloder.allvideo.AppContent;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // Get extra data included in the Intent
        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    }
}
