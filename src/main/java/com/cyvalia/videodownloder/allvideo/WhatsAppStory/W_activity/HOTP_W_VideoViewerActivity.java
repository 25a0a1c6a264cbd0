/*
 * Plays one status video from a file path and offers save, delete, share and WhatsApp actions on
 * it. The path and name come either from the saved-viewer extras or, by position, from the shared
 * StoryConstants.statuses list. DownloadRecords, keyed by that name, is read to decide whether
 * save is offered and is written on save and delete.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryFileUtils;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_VideoPlayerProvider;

import java.io.File;
import java.io.IOException;

/**
 * Plays a video status. A status from the videos page (EXTRA_POSITION) can be saved; a saved one
 * (EXTRA_FROM_VIEWER, with its path under EXTRA_NAME and its name under EXTRA_PATH) can be deleted.
 * Both can be shared and sent to WhatsApp.
 */
public class HOTP_W_VideoViewerActivity extends AppCompatActivity {
    private String path;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotp_w_activity_view_video);
        boolean saved = getIntent().getBooleanExtra(StoryConstants.EXTRA_FROM_VIEWER, false);
        if (saved) {
            path = getIntent().getStringExtra(StoryConstants.EXTRA_NAME);
            name = getIntent().getStringExtra(StoryConstants.EXTRA_PATH);
        } else {
            // A missing position falls back to 0, the first status in the shared list.
            int position = getIntent().getIntExtra(StoryConstants.EXTRA_POSITION, 0);
            path = StoryConstants.statuses.get(position).getPath();
            name = StoryConstants.statuses.get(position).getName();
        }
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.start();

        DownloadRecords records = new DownloadRecords(this);
        View saveButton = findViewById(R.id.btnSave);
        View deleteButton = findViewById(R.id.btnDelete);
        // Save is hidden for an already saved file and for a status already recorded as
        // downloaded; delete is shown only for saved files.
        saveButton.setVisibility(saved || records.isDownloaded(name) ? View.GONE : View.VISIBLE);
        deleteButton.setVisibility(saved ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(v -> {
            // The copy is named from the source file's name through buildSavedFileName and placed
            // in SAVE_FOLDER.
            File savedFile = StoryFileUtils.createSavedFile(this, StoryConstants.SAVE_FOLDER, StoryFileUtils.buildSavedFileName(new File(path).getName()));
            try {
                StoryFileUtils.copyFile(new File(path), savedFile);
                // The record and the hidden button follow only a successful copy. On IOException
                // the trace is printed, no record is written and save stays available.
                records.addRecord(name, savedFile.getName());
                saveButton.setVisibility(View.GONE);
                Toast.makeText(this, StoryConstants.savedMessage, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        deleteButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Are you sure you want delete this?")
                .setPositiveButton("Yes", (d, w) -> {
                    // The file is removed before its record, then the screen closes, since it
                    // would otherwise show a deleted file.
                    StoryFileUtils.deleteFile(new File(path));
                    records.deleteRecord(name);
                    finish();
                })
                .setNegativeButton("No", null)
                .show());
        findViewById(R.id.btnShare).setOnClickListener(v -> startActivity(Intent.createChooser(shareIntent(), StoryConstants.SHARE_CHOOSER_TITLE)));
        findViewById(R.id.btnWhatsApp).setOnClickListener(v -> {
            try {
                // setPackage limits the send to WhatsApp. When WhatsApp is not installed,
                // startActivity throws and a toast is shown instead.
                startActivity(shareIntent().setPackage(StoryConstants.WHATSAPP_PACKAGE));
            } catch (Exception e) {
                Toast.makeText(this, StoryConstants.WHATSAPP_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Intent shareIntent() {
        // A fresh intent is built per call, so targeting WhatsApp does not change the one the
        // chooser gets. The read-URI flag lets the receiving app open the shared file's URI.
        return new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .putExtra(Intent.EXTRA_TEXT, StoryConstants.SHARE_TEXT)
                .putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(this, new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
