/*
 * Keeps a floating button over other apps for as long as the service runs. onStartCommand either
 * sends the user to DailogActivity for the overlay permission and stops, or adds the button once.
 * A tap reads the clipboard, sets MainActivity1.value for the link screen and opens
 * FacebookActivity with the link. onDestroy removes the button.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.services;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.DailogActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.MainActivity1;
import com.cyvalia.videodownloder.allvideo.AppContent.other.FacebookActivity;
import com.cyvalia.videodownloder.allvideo.R;

/**
 * The quick-download button that floats over other apps: a tap opens the link screen with the
 * clipboard's link. Without the overlay permission it asks for it through DailogActivity.
 */
public class FloatingButtonService1 extends Service {
    private WindowManager windowManager;
    private TextView button;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(this, DailogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            stopSelf();
        } else if (button == null) {
            showButton();
        }
        // If the system kills the service, it is not restarted, so the button does not come back
        // by itself.
        return START_NOT_STICKY;
    }

    private void showButton() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        button = new TextView(this);
        button.setText("Quick Download");
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(R.drawable.ph_download);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(v -> {
            String link = clipboardLink();
            // The link screen picks its builder by source, as the home screen's tiles set it.
            MainActivity1.value = link.contains("facebook.com") ? 1 : 0;
            startActivity(new Intent(this, FacebookActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("CopyIntent", link));
        });
        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(button, params);
    }

    private String clipboardLink() {
        ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clipboard gives "", which sets value 0 and opens the link screen with an empty
        // field.
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (button != null) {
            windowManager.removeView(button);
            button = null;
        }
    }
}
