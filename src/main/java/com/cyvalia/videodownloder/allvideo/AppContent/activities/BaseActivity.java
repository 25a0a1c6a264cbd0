/*
 * Gives the downloader screens one storage request. getStoragePermission asks for read and write
 * access through AVP_Utils and calls back only on a grant. The permission result this activity
 * receives is passed on to AVP_Utils, which took the request.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.activities;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;

import pl.tajchert.nammu.PermissionCallback;

/**
 * Base of the downloader's screens: it asks for storage access before a download.
 */
public class BaseActivity extends AppCompatActivity {

    public interface PermissionCallBack {
        void permissionGranted();
    }

    public void getStoragePermission(final PermissionCallBack callBack) {
        AVP_Utils.askForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                callBack.permissionGranted();
            }

            @Override
            public void permissionRefused() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AVP_Utils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
