/*
 * Shows the .mp4 files in the app-named folder at the external storage root as a single-column
 * list backed by CreationAdapter, and shows noImageLayout instead when none are found. onCreate
 * clears the static creationList, fills it through loadCreations, then hands that same list object
 * to the adapter. Ads are spread over the lifecycle: a native ad at creation, interstitial, native
 * and banner loads on each resume, and an interstitial on back whose onShow callback finishes the
 * activity.
 */
package com.cyvalia.videodownloder.allvideo.Reals;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CreationAdapter;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class HOTP_MyCreationActivity extends AppCompatActivity {
    /**
     * Static, so it outlives the activity, and onCreate clears it first so reopening the screen
     * does not duplicate entries.
     */
    public static ArrayList<String> creationList = new ArrayList<>();

    private ImageView backButton;
    CreationAdapter adapter;
    private RecyclerView creationrecycler;
    public static LinearLayout noImageLayout;

    /**
     * Scans only the top level of the folder. listFiles returns null when the folder is missing or
     * is not a directory, which leaves the list empty.
     */
    private void loadCreations(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int length = listFiles.length - 1; length >= 0; length--) {
                String path = listFiles[length].toString();
                // Any path containing ".mp4" counts, including a name such as "a.mp4.tmp".
                if (new File(path).toString().contains(".mp4")) {
                    creationList.add(path);
                }
                System.out.println(path);
            }
            // Sorting then reversing gives descending path order whatever the scan order was, so
            // a.mp4, c.mp4, b.mp4 become c.mp4, b.mp4, a.mp4.
            Collections.sort(creationList);
            Collections.reverse(creationList);
            return;
        }
        System.out.println("Empty Folder");
    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showInterstitial(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                HOTP_MyCreationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hotp_ad_activity_my_creation);
        AdManager.getInstance(this).showNativeAd(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdError() {
            }

            @Override
            public void onAdShow() {
            }
        }, AdManager.NATIVE_CONTAINER_PLACEMENT);
        ImageView imageView = findViewById(R.id.iv_back);
        this.backButton = imageView;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the back-press path, so the button also goes through the interstitial.
                HOTP_MyCreationActivity.this.onBackPressed();
            }
        });
        this.creationrecycler = findViewById(R.id.rv_mycreation);
        noImageLayout = findViewById(R.id.noimage);
        creationList.clear();
        loadCreations(new File(Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/"));
        // Visibility is set once here, and the list is not rescanned on resume.
        if (creationList.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.GONE);
        }
        this.creationrecycler.setHasFixedSize(true);
        // A span count of 1 makes the grid a plain vertical list.
        this.creationrecycler.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        CreationAdapter creationAdapter = new CreationAdapter(this, creationList);
        this.adapter = creationAdapter;
        this.creationrecycler.setAdapter(creationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadInterstitial(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.INTERSTITIAL_PLACEMENT);
        AdManager.getInstance(this).loadNativeAd(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.NATIVE_PLACEMENT);
        AdManager.getInstance(this).loadBanner(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdError() {
            }
        }, AdManager.BANNER_PLACEMENT);
    }
}
