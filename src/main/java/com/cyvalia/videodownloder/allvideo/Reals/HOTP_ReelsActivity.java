/*
 * Full-screen feed that fetches video URLs with Retrofit, keeps those containing ".mp4", shuffles
 * them and shows them one per page in an auto-playing vertical recycler through ReelsAdapter.
 * After the adapter is set, a background thread downloads each video into a hidden folder on
 * external storage and skips names already there. onCreate must create the folders and bind
 * videoRecycler before loadVideoList runs, since the response callback and the download thread use
 * both. Back stops playback and shows an interstitial whose onShow opens AVP_FolderListActivity
 * and closes this screen.
 */
package com.cyvalia.videodownloder.allvideo.Reals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.reels.ReelsAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.Actcomm.WebRedirectHelper;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses.HOTP_VideoListApi;
import com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses.RetrofitClient;
import com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses.VideoListResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HOTP_ReelsActivity extends AppCompatActivity {
    public static FrameLayout frameContainer;
    public static int pageIndex = 0;
    public static AAH_CustomRecyclerView videoRecycler;
    LinearLayout loadingLayout;
    LinearLayout noNetLayout;
    public static ReelsAdapter reelsAdapter;
    public static File hiddenFolder, appFolder;
    /**
     * Replaced by each successful response, and the download thread reads whichever list the field
     * holds at each step.
     */
    private ArrayList<String> videoUrls = new ArrayList<>();

    /**
     * Binds frameContainer and shows the loading layout, which the list callback later hides on
     * success or failure.
     */
    private void initView() {

        frameContainer = findViewById(R.id.fltk);

        ImageView fetchData = findViewById(R.id.ivtoktikaHome);
        TextView position = findViewById(R.id.tv_counttoktika);

        LinearLayout toktikaProgressDialog = findViewById(R.id.ll_sidebar);
        LottieAnimationView call = findViewById(R.id.lav_moreapps);

        RelativeLayout rlVideo = findViewById(R.id.rlVideo);
        loadingLayout = findViewById(R.id.llInitialLoading);
        loadingLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Blocking copy of url into outputFile on the caller's thread. downloadAllVideos calls it off
     * the main thread, where Android would throw NetworkOnMainThreadException.
     */
    private static void downloadFile(String url, File outputFile) {
        Log.e("DWN", "Downloading " + outputFile.getAbsolutePath());
        try {
            URL u = new URL(url);
            // Copied in chunks, so a missing length or a large video needs no buffer of its size.
            try (DataInputStream stream = new DataInputStream(u.openStream());
                 DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputFile))) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream and may fill only part of the buffer, so only
                // count bytes are written.
                while ((count = stream.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }
            Log.e("DWN", "Download Complete " + outputFile.getAbsolutePath());
        } catch (IOException e) {
            // A partial file would pass for a cached copy, so it goes.
            outputFile.delete();
        }
    }


    /**
     * Asynchronous request. On Android, Retrofit delivers these callbacks on the main thread, so
     * the views can be touched directly.
     */
    private void loadVideoList() {
        RetrofitClient.getClient()
                .create(HOTP_VideoListApi.class)
                .getVideoList().enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                Log.d("ContentValues", "onResponse: " + response);

                // A null body, as from an error status, changes nothing, and the loading layout
                // stays visible.
                if (response.body() != null) {
                    response.body().getData();
                    // A repeat response empties the old list and swaps in a new one, so URLs never
                    // pile up across loads.
                    if (!videoUrls.isEmpty()) {

                        videoUrls.clear();
                        videoUrls = new ArrayList<>();
                    }
                    for (int j = 0; j < response.body().getData().size(); j++) {
                        String temp = response.body().getData().get(j);
                        if (temp.contains(".mp4")) {
                            videoUrls.add(temp);
                        }

                    }
                    Collections.shuffle(videoUrls);
                    videoRecycler.setLayoutManager(new LinearLayoutManager(HOTP_ReelsActivity.this, RecyclerView.VERTICAL, false));
                    videoRecycler.setHasFixedSize(true);
                    // PagerSnapHelper throws if a fling listener is already set, so clearing it
                    // first lets this block run again on a later response.
                    videoRecycler.setOnFlingListener(null);
                    new PagerSnapHelper().attachToRecyclerView(videoRecycler);
                    videoRecycler.setItemAnimator(new DefaultItemAnimator());
                    videoRecycler.setActivity(HOTP_ReelsActivity.this);
                    videoRecycler.setPlayOnlyFirstVideo(false);
                    videoRecycler.setCheckForMp4(false);
                    videoRecycler.setVisiblePercent(50);

                    Log.e("ReelsTAG: ", String.valueOf(videoUrls.size()));
                    reelsAdapter = new ReelsAdapter(videoUrls, HOTP_ReelsActivity.this);
                    videoRecycler.setAdapter(reelsAdapter);

                    // Moves one pixel down and back, which leaves the position unchanged while
                    // still producing scroll events for the recycler.
                    videoRecycler.smoothScrollBy(0, 1);
                    videoRecycler.smoothScrollBy(0, -1);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            downloadAllVideos();
                        }
                    };
                    // Started after the adapter is set, so playback begins while videos are still
                    // being cached.
                    new Thread(runnable).start();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                // When no response arrives at all, such as with no connection, the loading layout
                // is swapped for the no-network layout.
                noNetLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Caches every listed video in the hidden folder, skipping files already present
    private void downloadAllVideos() {
        for (int o = 0; o < videoUrls.size(); o++) {
            String file_name = videoUrls.get(o).substring(videoUrls.get(o).lastIndexOf('/') + 1);
            File file = new File(hiddenFolder.getAbsolutePath(), file_name);
            // An existing file counts as cached. downloadFile deletes partial files on error, so
            // those are fetched again on the next load.
            if (!file.exists()) {
                HOTP_ReelsActivity.downloadFile(videoUrls.get(o), file);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AAH_CustomRecyclerView videoPlayerRecyclerView;
        if (!(videoRecycler == null || (videoPlayerRecyclerView = videoRecycler) == null)) {
            videoPlayerRecyclerView.stopVideos();
            videoRecycler.removeAllViews();
        }
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                HOTP_ReelsActivity.this.startActivity(new Intent(HOTP_ReelsActivity.this, AVP_FolderListActivity.class));
                HOTP_ReelsActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hotp_activity_reels);

        noNetLayout = findViewById(R.id.ivNoNet);
        // The dot-prefixed name keeps the cache hidden in usual listings. appFolder is the same
        // name without the dot, which is the folder HOTP_MyCreationActivity scans for .mp4 files.
        hiddenFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "." + getResources().getString(R.string.app_name));
        appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.app_name));

        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        if (!hiddenFolder.exists()) {
            hiddenFolder.mkdir();
        }

        videoRecycler = findViewById(R.id.rv_home);
        initView();
        // Offline, no request is made, so both the loading layout from initView and the no-network
        // layout stay visible.
        if (WebRedirectHelper.isNetworkAvailable(this)) {
            loadVideoList();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground, while the download thread keeps
        // running.
        AAH_CustomRecyclerView videoPlayerRecyclerView = videoRecycler;
        if (videoPlayerRecyclerView != null) {
            videoPlayerRecyclerView.stopVideos();
            videoRecycler.removeAllViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadBanner(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.BANNER_PLACEMENT);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
