/*
 * Takes a pasted or passed-in link, resolves it to a direct media URL on a worker thread, and
 * opens DetectVideoList with that URL and its size. MainActivity1.value, a static set by the
 * caller, picks FacebookBuilder for 1 and GeneralFileBuilder otherwise. The builder's file is read
 * after a FileDirector is made over it. Results come back to the main thread through a Handler,
 * since toasts and startActivity need it.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.BaseActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.MainActivity1;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.FacebookBuilder;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.FileBuilder;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.FileDirector;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.GeneralFileBuilder;
import com.cyvalia.videodownloder.allvideo.AppContent.fbVideo.MyFile;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The link screen of every source MainActivity1.value names (1 Facebook, 2 Instagram, 3 Twitter):
 * the link is looked up off the main thread, and a media URL found there goes on to DetectVideoList.
 */
public class FacebookActivity extends BaseActivity {
    private EditText linkField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        linkField = findViewById(R.id.etLink);
        // The field is prefilled from the "CopyIntent" extra, which the floating button fills with
        // clipboard text; a missing extra leaves the field empty.
        linkField.setText(getIntent().getStringExtra("CopyIntent"));
        findViewById(R.id.btnback).setOnClickListener(v -> finish());
        findViewById(R.id.btnHowTo).setOnClickListener(v -> startActivity(new Intent(this, HowtouseActivity.class)));
        findViewById(R.id.btnDownload).setOnClickListener(v -> lookUp(linkField.getText().toString().trim()));
    }

    private void lookUp(final String link) {
        // A link that is empty after trimming stops here with a toast, and no thread is started.
        if (link.isEmpty()) {
            Toast.makeText(this, "Please paste a video link", Toast.LENGTH_SHORT).show();
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            FileBuilder builder = MainActivity1.value == 1 ? new FacebookBuilder(link) : new GeneralFileBuilder(link);
            new FileDirector(builder);
            MyFile file = builder.getFile();
            // The size lookup is a network call, so it runs here on the worker, and only when a
            // URL was found.
            String size = file.getUrl() == null ? null : sizeOf(file.getUrl());
            main.post(() -> {
                if (file.getUrl() == null) {
                    Toast.makeText(this, "No video found at this link", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, DetectVideoList.class).putExtra("DOWNURL", file.getUrl()).putExtra("FILESIZE", size));
                }
            });
        }).start();
    }

    /** The media's size as its server states it, or null when it states none. */
    private static String sizeOf(String mediaUrl) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mediaUrl).openConnection();
            // HEAD asks only for headers, so the media itself is not downloaded.
            connection.setRequestMethod("HEAD");
            long length = connection.getContentLengthLong();
            connection.disconnect();
            // getContentLengthLong gives -1 when the server sends no length. That and a zero
            // length both yield null, so the FILESIZE extra is null.
            return length > 0 ? AVP_Utils.formatFileSize(length) : null;
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a refused connection, also yields null
            // instead of ending the lookup.
            return null;
        }
    }
}
