/*
 * Shows an exit screen with a native ad and a three-column grid of promoted apps from AdManager's
 * exit list, and turns the back key into a confirmation dialog. In that dialog, one button shows
 * an interstitial and, once it appears, restarts the task on ThankYouActivity; the other opens
 * this app's own store page. Each onResume preloads two interstitial slots and registers a new
 * ActivityRefreshReceiver for connectivity changes, which onPause unregisters. onRefreshBroadcast
 * is the public hook that refetches the list and redraws the grid. initView has to run after
 * setContentView because it looks up views in that layout.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdData;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

import java.util.ArrayList;

public class ExitSplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the last list fetched from AdManager's exit list; each loadAppList call replaces it.
     */
    private ArrayList<AdData> appList;
    private RecyclerView rv_applist;
    private AppListAdapter appListAdapter;
    private TextView exitBtn;
    /**
     * A new receiver is created in every onResume and unregistered in onPause, so registration is
     * tied to the resume/pause pair.
     */
    private ActivityRefreshReceiver connectionReceiver;

    private ImageView btnHome;

    /**
     * Sends the exit text to the same dialog as the back key and the home icon to this activity's
     * onClick, then gives the grid its layout manager; no app data is loaded here.
     */
    private void initView() {
        exitBtn = findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnHome=findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        rv_applist = findViewById(R.id.rvApplist);

        setupRecyclerView();
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open until one of
     * its two buttons is chosen.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(false);
        Button thanks = dialog.findViewById(R.id.thanksBtn);
        Button rate = dialog.findViewById(R.id.rateBtn);
        thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Navigation waits for the interstitial's onShow callback. NEW_TASK with
                // CLEAR_TASK removes every activity in the task so ThankYouActivity becomes the
                // only one, and finish also ends this screen.
                AdManager.getInstance(ExitSplashActivity.this).showInterstitial(ExitSplashActivity.this, new AdManager.AdListener() {
                    @Override
                    public void onShow() {
                        Intent intent = new Intent(ExitSplashActivity.this, ThankYouActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openPlayStore();
            }
        });

        // The dialog layout has its own native_ad_container, separate from the activity's
        // container, and both use the NATIVE_KEY_E slot; the show and error callbacks do nothing.
        ViewGroup nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
        AdManager.getInstance(this).showNativeAd(ExitSplashActivity.this, nativeAdLayout, new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_KEY_E);

        dialog.show();
    }

    /**
     * The grid needs at least two entries. With size 1 the grid is set to GONE; with size 4 an
     * adapter holding those four apps is attached and the grid is shown.
     */
    private void showAppList(ArrayList<AdData> adDataList) {
        if (adDataList.size() > 1) {
            rv_applist.setVisibility(View.VISIBLE);
            appListAdapter = new AppListAdapter(ExitSplashActivity.this, adDataList);
            rv_applist.setAdapter(appListAdapter);
        } else {
            rv_applist.setVisibility(View.GONE);
        }
    }

    /**
     * Only the layout is set up here: a fixed-size RecyclerView with three columns per row, so
     * seven apps take three rows.
     */
    private void setupRecyclerView() {
        rv_applist.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(ExitSplashActivity.this, 3);
        rv_applist.setLayoutManager(layoutManager);
    }

    /**
     * Builds a market: URI for this package; if no installed app can open it, a long toast is
     * shown instead of letting the exception escape.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void onRefreshBroadcast() {
        loadAppList();
    }

    public void loadAppList() {
        appList = AdManager.getInstance(this).getExitAppList();
        showAppList(appList);
    }

    /**
     * Back never leaves this screen directly; it only opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1001 is passed back to whichever activity started this
        // one, and then this screen closes.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit_splash);
        // Installs a VM policy built with no checks enabled, replacing any earlier StrictMode VM
        // settings.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
        AdManager.getInstance(ExitSplashActivity.this).showNativeAd(ExitSplashActivity.this, nativeAdLayout, new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_KEY_E);

        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slots C and D are preloaded on every resume so an interstitial is ready when needed;
        // both callbacks are empty.
        AdManager.getInstance(ExitSplashActivity.this).preloadAdC(ExitSplashActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_C);

        AdManager.getInstance(ExitSplashActivity.this).preloadAdD(ExitSplashActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_D);
        connectionReceiver = new ActivityRefreshReceiver(ExitSplashActivity.this);
        // Connectivity broadcasts reach the receiver only between this registration and the
        // unregister call in onPause.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onClick(View v) {
        // The home icon shows the back interstitial and closes this screen once the ad appears.
        if (v.getId() == R.id.btnHome) {
            AdManager.getInstance(ExitSplashActivity.this).showBackInterstitial(ExitSplashActivity.this, new AdManager.AdListener() {
                @Override
                public void onShow() {
                    finish();
                }
            });
        }
    }
}
