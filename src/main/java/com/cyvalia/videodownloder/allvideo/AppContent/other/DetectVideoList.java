/*
 * Shows one detected video, taken from the FILESIZE and DOWNURL intent extras, and queues it with
 * the system DownloadManager when the download button is tapped. onCreate makes sure the
 * HDVideoDownloads folder under the public Downloads directory exists and registers the completion
 * receivers once per application. After the storage permission callback, downloadVideo enqueues
 * the URL into that folder under a timestamped name and closes the screen. The queued id goes into
 * the static downloadId, which the static onDownloadComplete receiver compares against each
 * completion broadcast before showing its toast.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.other;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.BaseActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.model.DownloadModel;
import com.cyvalia.videodownloder.allvideo.AppContent.other.util.Utils;
import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetectVideoList extends BaseActivity {
    StringBuilder pathBuilder;
    String savePath;

    /**
     * Everything happens inside the permissionGranted callback: a null or empty url shows a
     * failure toast and leaves the screen open, while any other url is queued, toasted and
     * followed by finish.
     */
    private void downloadVideo(String url) {
        getStoragePermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                boolean hasUrl;
                // HH is the 24-hour clock, so 01:05:00 and 13:05:00 on the same day give
                // different file names.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                // Replaces the absolute folder path built in onCreate with a path relative to the
                // public Downloads directory, so the file becomes
                // Downloads/HDVideoDownloads/Video_<timestamp>.mp4, inside the folder onCreate
                // created.
                DetectVideoList.this.savePath = "/HDVideoDownloads/Video_" + timeStamp + ".mp4";
                String link = url;
                if (link == null || TextUtils.isEmpty(link)) {
                    hasUrl = false;
                } else {
                    hasUrl = true;
                }
                if (hasUrl) {
                    if (url != null) {
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the system notification
                        // stays up after the download ends.
                        request.setNotificationVisibility(1);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, DetectVideoList.this.savePath);
                        // "download" is the value of Context.DOWNLOAD_SERVICE.
                        DownloadManager downloadManager = (DownloadManager) DetectVideoList.this.getSystemService("download");
                        // Kept in the static field so the static receiver can match it; a second
                        // download replaces the id, so only the latest one gets the success toast
                        // from this class.
                        downloadId = downloadManager.enqueue(request);
                    }
                    Toast.makeText(DetectVideoList.this, "Download start...", Toast.LENGTH_SHORT).show();
                    DetectVideoList.this.finish();
                    return;
                }
                Toast.makeText(DetectVideoList.this, "Failed to download", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static so it outlives the activity that registered it; it reacts only to the id held in
     * downloadId.
     */
    public static BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DetectVideoList.downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                Toast.makeText(context, "Download successful", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Zero until the first enqueue, and shared by every instance of this activity.
     */
    public static long downloadId;

    /** The application the completion receivers are registered on. */
    private static Context receiversOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_video_list);
        this.pathBuilder = new StringBuilder();
        // Gives <external storage>/Download/HDVideoDownloads/ with a trailing separator, the same
        // folder downloadVideo targets through setDestinationInExternalPublicDir.
        this.pathBuilder.append(Environment.getExternalStorageDirectory());
        this.pathBuilder.append(File.separator);
        this.pathBuilder.append(Environment.DIRECTORY_DOWNLOADS);
        this.pathBuilder.append(File.separator);
        this.pathBuilder.append("HDVideoDownloads");
        this.pathBuilder.append(File.separator);
        this.savePath = this.pathBuilder.toString();
        // mkdir creates only the last folder of the path, and its boolean result is ignored.
        if (!new File(this.savePath).exists()) {
            new File(this.savePath).mkdir();
        }
        // All three receivers are registered on the application, since this screen closes as soon
        // as a download starts, long before it completes; once, so each completion toasts once.
        if (receiversOn != getApplicationContext()) {
            receiversOn = getApplicationContext();
            getApplicationContext().registerReceiver(Utils.onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            getApplicationContext().registerReceiver(DownloadModel.onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            getApplicationContext().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetectVideoList.this.onBackPressed();
            }
        });
        ImageView imageView = findViewById(R.id.btnDownloadSheetSimple);
        TextView textView = findViewById(R.id.tvTitleLayoutDownloadSheetSimple);
        TextView sizeText = findViewById(R.id.tvSizeDownloadSheetSimple);
        Intent intent = getIntent();
        // Either extra may be missing and come back null; a null or empty size leaves the layout's
        // own text in place, and a null URL reaches downloadVideo, which reports failure.
        String fileSize = intent.getStringExtra("FILESIZE");
        String downloadUrl = intent.getStringExtra("DOWNURL");
        textView.setText("Video");
        if (fileSize != null && !TextUtils.isEmpty(fileSize)) {
            sizeText.setText(fileSize);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the raw URL in a toast before the download is started.
                Toast.makeText(DetectVideoList.this, "str3 :-" + downloadUrl, Toast.LENGTH_SHORT).show();
                DetectVideoList.this.downloadVideo(downloadUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
