/*
 * Base screen for video activities: it starts and binds the shared AVP_VideoService and resumes
 * playback through it. onCreate starts the service and binds serviceConnection. When the
 * connection arrives, the service is stored in AppData, playback resumes if the overlay permission
 * was granted earlier, and a pending start plays from the beginning. On Android 6.0 and later,
 * requestOverlayPermission either resumes at once or opens the system settings screen, and
 * onActivityResult resumes when the user returns with the permission. onDestroy unbinds the same
 * connection object.
 */
package com.cyvalia.videodownloder.allvideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;
import com.cyvalia.videodownloder.allvideo.videoService.AVP_VideoService;

import java.util.ArrayList;

import app.fragment.BaseListFragment;
import app.fragment.FolderListFragment;

import model.VideoItem;

public abstract class BaseVideoActivity extends AppCompatActivity {
    /**
     * Static, so every subclass shares it; restorePlayback does nothing until some screen has run
     * startVideoService in this process.
     */
    protected static Intent serviceIntent;
    boolean serviceBound;
    protected AppData appData = AppData.getInstance();
    /**
     * Set only in onActivityResult, after the settings screen returns with the permission; a later
     * connection then resumes playback.
     */
    boolean overlayGranted = false;
    /**
     * Starts as a folder list; onConfigurationChanged passes the new orientation to whichever
     * fragment this holds.
     */
    protected BaseListFragment fragment = new FolderListFragment();
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            AVP_VideoService.VideoBinder binder = (AVP_VideoService.VideoBinder) service;
            // Stored on the singleton so code without this activity can reach the service through
            // AppData.
            AppData.getInstance().videoService = binder.getService();
            if (BaseVideoActivity.this.overlayGranted) {
                BaseVideoActivity.this.restorePlayback();
            }
            // A pending start plays from the beginning, asks for the overlay permission and closes
            // this screen, or waits for the permission screen's result first
            if (BaseVideoActivity.this.appData.startPending) {
                BaseVideoActivity.this.appData.startPending = false;
                // The popup goes on from this start, not from an earlier video's position.
                BaseVideoActivity.this.appData.seekPosition = 0L;
                BaseVideoActivity.this.appData.videoService.startPlayback(0, false);
                if (!requestOverlayPermission(BaseVideoActivity.this, true)) {
                    BaseVideoActivity.this.finish();
                }
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            BaseVideoActivity.this.serviceBound = false;
        }
    };
    /**
     * Request code for the overlay settings screen, matched again in onActivityResult.
     */
    int overlayRequestCode = 1;

    /**
     * Empty hooks that subclasses override to react to selection or list changes.
     */
    public void onSelectionChanged() {
    }

    public void onVideosChanged(ArrayList<VideoItem> playlist) {
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screen answers the same whether or not the permission was given.
        if (this.overlayRequestCode == requestCode && Settings.canDrawOverlays(this)) {
            this.overlayGranted = true;
            restorePlayback();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseListFragment baseListFragment = this.fragment;
        if (baseListFragment != null) {
            baseListFragment.setColumns(newConfig.orientation);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startVideoService();
    }

    protected void onDestroy() {
        super.onDestroy();
        // onCreate bound this screen's connection, whether or not it has connected yet.
        unbindService(this.serviceConnection);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results to AVP_Utils without calling super.
        AVP_Utils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onStart() {
        super.onStart();
    }

    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Returns true when it opened the overlay settings screen, whose result is still to come.
     */
    @SuppressLint("NewApi")
    public boolean requestOverlayPermission(Context context, boolean startOverlayService) {
        // On Android 5.1 and below, overlays need no runtime grant, so playback resumes at once
        // and false is returned. For a pending start on a newer version without the permission,
        // the settings screen opens and true keeps the screen open. If the permission is already
        // granted, playback resumes from seekPosition 0 and false makes the caller finish.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            restorePlayback();
        } else if (Settings.canDrawOverlays(context)) {
            restorePlayback();
        } else if (startOverlayService) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), this.overlayRequestCode);
            return true;
        }
        // Also reached when the permission is missing and startOverlayService is false; in that
        // case nothing resumes and no screen opens.
        return false;
    }

    public void restorePlayback() {
        // Resumes from the saved seekPosition with true as the second argument, where a pending
        // start passes 0 and false. It needs videoService to be set already.
        if (serviceIntent != null) {
            AppData appData = this.appData;
            appData.videoService.startPlayback(appData.seekPosition, true);
        }
    }

    public void startVideoService() {
        Intent intent = new Intent(this, AVP_VideoService.class);
        serviceIntent = intent;
        // startService can throw when the system refuses to start a service for an app in the
        // background.
        try {
            startService(intent);
        } catch (Exception ex) {
            // When a plain start is refused, start it as a foreground service where available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }

        // Binds with the same intent whether or not either start call succeeded, so
        // onServiceConnected can still receive the service.
        bindService(serviceIntent, this.serviceConnection, 1);
    }
}
