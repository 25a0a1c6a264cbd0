/*
 * Lists the .mp4 files in the Download/HDVideoDownloads folder on external storage and shows them
 * in a single-column RecyclerView with share and delete actions. onCreate clears the static
 * FAST_MOTION_VIDEO_LIST, fills it through listAllImages, then gives that same list object to
 * Video_MycreationAdapter, so later edits to the list show up in its rows. The adapter calls back
 * into the OnrvgalleyItemClick methods here. Delete asks for confirmation, then removes the file
 * and the list entry and refreshes the adapter. Ads are requested on create, on every resume and
 * before leaving through back.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams.adapter.Video_MycreationAdapter;
import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity implements Video_MycreationAdapter.OnrvgalleyItemClick {
    /**
     * Static, and shared with the adapter as its data source. listAllImages keeps it in descending
     * string order.
     */
    public static ArrayList<String> FAST_MOTION_VIDEO_LIST = new ArrayList<>();
    Video_MycreationAdapter fastMotion_video_mycreationAdapter;
    RecyclerView fast_motion_video_mycreation;

    /**
     * Empty-state text, made visible whenever the list has no entries.
     */
    private TextView no_image;

    /**
     * Scans a single directory level with no recursion. listFiles returns null when the folder is
     * missing or unreadable, and that case prints "Empty Folder". An existing empty folder yields
     * an empty array and prints nothing.
     */
    private void listAllImages(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            // Walks the array backwards, though the order found barely matters because the list is
            // re-sorted after every add.
            for (int index = listFiles.length - 1; index >= 0; index--) {
                String path = listFiles[index].toString();
                File videoFile = new File(path);
                Log.d(videoFile.length() + "", videoFile.length() + "");
                // Files of 1024 bytes or less are only logged and skipped, and they stay on disk.
                if (videoFile.length() <= 1024) {
                    Log.e("Invalid Video", "Delete Video");
                } else if (videoFile.toString().contains(".mp4")) {
                    // The .mp4 test is a substring match on the whole path, so a name like
                    // clip.mp4.tmp also passes.
                    FAST_MOTION_VIDEO_LIST.add(path);
                    // Sorting and then reversing after each add leaves descending lexicographic
                    // order. Adding a.mp4 then b.mp4 gives [b.mp4, a.mp4], so the order is by
                    // name, not by file date.
                    Collections.sort(FAST_MOTION_VIDEO_LIST);
                    Collections.reverse(FAST_MOTION_VIDEO_LIST);
                }
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(FAST_MOTION_VIDEO_LIST.get(position));
                if (file.exists()) {
                    // The result of delete is ignored, so the entry leaves the list even if the
                    // file stays.
                    file.delete();
                }
                FAST_MOTION_VIDEO_LIST.remove(position);
                // A full refresh rebinds every row, which also refreshes the positions captured by
                // the click listeners after later items shift up.
                fastMotion_video_mycreationAdapter.notifyDataSetChanged();

                // With the last one gone, the empty-text view shows again.
                if (FAST_MOTION_VIDEO_LIST.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Video Found..", Toast.LENGTH_SHORT).show();
                    no_image.setVisibility(View.VISIBLE);
                }

            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    @Override
    public void OnGalleySetAsItemClick(int position) {

    }

    @Override
    public void OnGalleyImageItemClick(int position) {

    }

    @Override
    public void OnGalleyShareItemClick(final int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        // Sends the app name and its store page as text, with the file itself attached as
        // EXTRA_STREAM.
        share.putExtra(Intent.EXTRA_TEXT, (getResources().getString(R.string.app_name)) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FAST_MOTION_VIDEO_LIST.get(position))));
        startActivity(Intent.createChooser(share, "Share Video using"));

    }


    @Override
    public void onBackPressed() {
        // The activity finishes only from inside the listener's onShow callback, not directly
        // here, and super.onBackPressed is never called.
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                // -1 is Activity.RESULT_OK.
                setResult(-1);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle i) {
        super.onCreate(i);
        setContentView(R.layout.activity_my_creation);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        AdManager.getInstance(this).showNativeAd(
                this,
                (ViewGroup) findViewById(R.id.native_ad_container),
                new AdManager.AdShowListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdError() {

                    }
                },
                AdManager.NATIVE_AD_ID
        );

        no_image = findViewById(R.id.fast_motion_video_text);
        // Cleared before scanning because the list is static and would otherwise keep paths from
        // an earlier instance.
        FAST_MOTION_VIDEO_LIST.clear();
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same interstitial-then-finish path as the
                // system back.
                onBackPressed();
            }
        });

        // Scans <external storage>/Download/HDVideoDownloads/ before the adapter exists. The
        // adapter then holds a reference to this same filled list.
        listAllImages(new File(Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "HDVideoDownloads" + File.separator));
        fast_motion_video_mycreation = findViewById(R.id.fast_motion_video_mycreation);
        fast_motion_video_mycreation.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        fast_motion_video_mycreation.setLayoutManager(new GridLayoutManager(this, 1));
        fastMotion_video_mycreationAdapter = new Video_MycreationAdapter(this, this, FAST_MOTION_VIDEO_LIST);
        fast_motion_video_mycreation.setAdapter(fastMotion_video_mycreationAdapter);

        // Decided here, and shown again when a delete empties the list.
        if (FAST_MOTION_VIDEO_LIST.size() > 0) {
            no_image.setVisibility(View.GONE);
            fast_motion_video_mycreation.setVisibility(View.VISIBLE);
        } else {
            no_image.setVisibility(View.VISIBLE);
            fast_motion_video_mycreation.setVisibility(View.GONE);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        // The toolbar home arrow takes the same ad-gated back path, and super is still called and
        // its result returned.
        if (iId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A banner load is requested on every resume, not only the first.
        AdManager.getInstance(this).loadBannerAd(
                this,
                new AdManager.AdLoadListener() {
                    @Override
                    public void onAdLoad() {

                    }

                    @Override
                    public void onAdError() {

                    }
                },
                AdManager.BANNER_AD_ID
        );
    }
}
