package com.cyvalia.videodownloder.allvideo.AppContent.model;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import retrofit2.Retrofit;

/**
 * The downloader's model, with its injected preferences and Retrofit.
 */
public class DownloadModel {
    SharedPreferences sharedPreferences;
    Retrofit retrofit;
    private final Context context;

    /**
     * Id of the download this model started; zero until it starts one.
     */
    public static long downloadId;

    /**
     * Tells that this model's download is done.
     */
    public static BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Until a download starts downloadId is 0, and a broadcast without the extra gives -1,
            // so neither is reported as this model's download.
            if (downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public DownloadModel(Context context) {
        this.context = context;
    }
}
