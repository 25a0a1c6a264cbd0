/*
 * Full-screen list of more apps from AdManager.getMoreAppList, shown in a three-column grid under
 * a native ad from slot F. As on the exit screen, onResume preloads interstitial slot A and
 * registers a connectivity receiver that onPause unregisters, and onRefreshBroadcast refetches the
 * list and redraws the grid. Here back simply finishes, and a single app is enough to show the
 * grid.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdData;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

import java.util.ArrayList;

public class MoreActivity extends AppCompatActivity {

    private RecyclerView rv_applist;
    private AppListAdapter appListAdapter;
    private ArrayList<AdData> appList;
    /**
     * A new receiver is created in each onResume and unregistered in onPause.
     */
    private ActivityRefreshReceiver connectionReceiver;

    private void initView() {
        rv_applist = findViewById(R.id.rvApplist);

        setupRecyclerView();
    }

    private void showAppList(ArrayList<AdData> adDataList) {
        // Any non-empty list is shown. For example, size 1 makes the grid visible with one cell,
        // and size 0 sets it to GONE.
        if (adDataList.size() > 0) {
            rv_applist.setVisibility(View.VISIBLE);
            appListAdapter = new AppListAdapter(MoreActivity.this, adDataList);
            rv_applist.setAdapter(appListAdapter);
        } else {
            rv_applist.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        rv_applist.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(MoreActivity.this, 3);
        rv_applist.setLayoutManager(layoutManager);
    }

    /**
     * Public hook that refetches the more-apps list and rebuilds the adapter.
     */
    public void onRefreshBroadcast() {
        loadAppList();
    }

    public void loadAppList() {
        appList = AdManager.getInstance(this).getMoreAppList();
        showAppList(appList);
    }

    /**
     * Back closes the screen with no ad and no dialog.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This call comes after super.onCreate but still before setContentView, which is the order
        // the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_more);

        ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
        AdManager.getInstance(MoreActivity.this).showNativeAdSecondary(MoreActivity.this, nativeAdLayout, new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_KEY_F);

        // Installs a VM policy built with no checks enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1001 is passed back to the caller, and this screen closes.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Interstitial slot A is preloaded on every resume; both callbacks are empty.
        AdManager.getInstance(MoreActivity.this).preloadAdA(MoreActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_A);

        connectionReceiver = new ActivityRefreshReceiver(MoreActivity.this);
        // The receiver gets connectivity broadcasts only until onPause unregisters it.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }


}
