package com.cyvalia.videodownloder.allvideo.AppContent.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.AppContent.utils.DialogFactory;

public class DailogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay permission check only applies from Android M on; on older versions no dialog
        // is shown and this activity closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission is already granted, there is nothing to ask and this activity
            // closes.
            if (!Settings.canDrawOverlays(this)) {

                DialogFactory.showDialog(DailogActivity.this, "Do you want to allow Quick Download this app over other applications", "Yes", "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String packageName = getPackageName();
                                // if not construct intent to request permission
                                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), 1000);
                                // Finishing right after the request means no result ever comes
                                // back to this activity for request code 1000.
                                finish();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DailogActivity.this.finish();
                            }
                        });

            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
