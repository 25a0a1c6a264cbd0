/*
 * Detail screen for the feature chosen earlier, read from the static AllBtnActivity.selectedType,
 * where 1 is the downloader, 2 the video folder list and 3 video calling. Its main button shows an
 * interstitial and opens the matching screen once the ad appears, choosing between the first and
 * second interstitial with the shared static counter AllBtnActivity.clickCount. The share button
 * writes a bundled banner image to the external cache as a PNG and sends it with a store link.
 * onResume preloads slots A, B and C, and back shows the back interstitial before finishing.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.AppContent.activities.MainActivity1;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.VideoCall.SV_MainActivity1;

import java.io.File;
import java.io.FileOutputStream;

public class SelectBtnActivity extends AppCompatActivity {

    private LinearLayout editBtn, shareBtn;
    private ImageView selectBtnIcon, backBtn;
    private TextView selectBtnText;

    /**
     * Decodes the bundled banner and overwrites image.png in the external cache on every share.
     * Any write error is rethrown as an unchecked exception, so no share intent is sent.
     */
    private void shareImage() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ad_banner);
        File file = new File(getExternalCacheDir() + "/image.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The intent carries the image stream and, as text, a store link built from this package
        // name.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From Marshmallow on, FileProvider builds a content URI with the authority package name
        // plus ".provider". That provider must be declared with a path that covers the external
        // cache, or getUriForFile throws. Older versions share the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WebRedirectHelper.defaultUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        } else {
            WebRedirectHelper.defaultUri = Uri.fromFile(file);
        }
        // The URI is also kept in the static WebRedirectHelper.defaultUri, which holds the last one shared.
        share.putExtra(Intent.EXTRA_STREAM, WebRedirectHelper.defaultUri);
        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Back always goes through the back interstitial and finishes only once it appears.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(SelectBtnActivity.this).showBackInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_btn);

        ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
        // The top native ad uses slot NATIVE_KEY_E; its callbacks do nothing.
        AdManager.getInstance(SelectBtnActivity.this).showNativeAd(SelectBtnActivity.this, nativeAdLayout, new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_KEY_E);

        editBtn = findViewById(R.id.selectbtn);
        selectBtnIcon = findViewById(R.id.selectbtnicon);
        selectBtnText = findViewById(R.id.selectbtntext);
        shareBtn = findViewById(R.id.shareBtn);
        backBtn = findViewById(R.id.backBtn);

        // Any value other than 1, 2 or 3 keeps the icon and text from the layout.
        if (AllBtnActivity.selectedType == 1) {
            selectBtnIcon.setImageResource(R.drawable.ic_down);
            selectBtnText.setText("VIDEO DOWNLOADER");
        } else if (AllBtnActivity.selectedType == 2) {
            selectBtnIcon.setImageResource(R.drawable.ic_player);
            selectBtnText.setText("ALL VIDEOS");
        } else if (AllBtnActivity.selectedType == 3) {
            selectBtnIcon.setImageResource(R.drawable.ic_videocall);
            selectBtnText.setText("VIDEO CALLING");
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Alternates between the first and second interstitial on each click
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AllBtnActivity.selectedType == 1) {
                    // The post-increment gives count the value from before the click. For example,
                    // clickCount 0 gives count 0, which is even, so the first interstitial is used
                    // and the counter becomes 1; the next click gets 1, which is odd, so the
                    // second is used. The logged number is the value after the increment.
                    int count = AllBtnActivity.clickCount++;
                    if (count % 2 == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showFirstInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, MainActivity1.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showSecondInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, MainActivity1.class);
                                startActivity(intent);
                            }
                        });
                    }

                } else if (AllBtnActivity.selectedType == 2) {
                    // Same alternation for the video folder list, using the same static counter,
                    // so the order continues across all three feature types.
                    int count = AllBtnActivity.clickCount++;
                    if (count % 2 == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showFirstInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, AVP_FolderListActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showSecondInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, AVP_FolderListActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (AllBtnActivity.selectedType == 3) {
                    // Same alternation for video calling; for any other selectedType a click does
                    // nothing and the counter stays as it is.
                    int count = AllBtnActivity.clickCount++;
                    if (count % 2 == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showFirstInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, SV_MainActivity1.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SelectBtnActivity.this).showSecondInterstitial(SelectBtnActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                Intent intent = new Intent(SelectBtnActivity.this, SV_MainActivity1.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        });

        // Each tap writes the image file again before opening the chooser.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Slots A, B and C are preloaded on every resume, covering the first, second and back
        // interstitials used here; all callbacks are empty.
        AdManager.getInstance(SelectBtnActivity.this).preloadAdA(SelectBtnActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_A);

        AdManager.getInstance(SelectBtnActivity.this).preloadAdB(SelectBtnActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_B);

        AdManager.getInstance(SelectBtnActivity.this).preloadAdC(SelectBtnActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        },AdManager.PRELOAD_KEY_C);
    }
}
