/*
 * Room picker: four layouts act as buttons that all lead to the same place. A tap shows one of two
 * interstitials, chosen by the parity of the shared static AllBtnActivity.clickCount.
 * SV_ContinueCall_Activity then opens from the ad's onShow callback while this screen stays on the
 * stack. Back shows the exit ad and finishes. Each resume preloads ads for placements A, B and C.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;

public class SV_RoomActivity extends AppCompatActivity {

    private LinearLayout room1Layout;
    private LinearLayout room2Layout;
    private LinearLayout room3Layout;
    private LinearLayout room4Layout;

    /**
     * Reads the parity before incrementing. With clickCount 2 the first interstitial is used and
     * the count becomes 3, so the next tap on any screen sharing the counter takes the second.
     */
    private void startCallActivity() {
        int ads = AllBtnActivity.clickCount % 2;
        AllBtnActivity.clickCount++;
        if (ads == 0) {
            Log.e("aks", "admob1" + AllBtnActivity.clickCount);
            AdManager.getInstance(this).showAdmob1Interstitial(SV_RoomActivity.this, new AdManager.AdListener() {
                @Override
                public void onShow() {
                    // No finish(), so leaving the call screen returns to the room list.
                    startActivity(new Intent(SV_RoomActivity.this, SV_ContinueCall_Activity.class));
                }
            });
        } else {
            Log.e("aks", "admob2" + AllBtnActivity.clickCount);
            AdManager.getInstance(this).showAdmob2Interstitial(SV_RoomActivity.this, new AdManager.AdListener() {
                @Override
                public void onShow() {
                    startActivity(new Intent(SV_RoomActivity.this, SV_ContinueCall_Activity.class));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes only when the exit ad reports onShow.
        AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sv_room);

        // Uses the alternate native loader with placement F, unlike the E placement on the form
        // screens; both callbacks are empty.
        AdManager.getInstance(this).loadNativeAdAlternate(this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_F);

        room1Layout = findViewById(R.id.Room1Btn);
        room2Layout = findViewById(R.id.Room2Btn);
        room3Layout = findViewById(R.id.Room3Btn);
        room4Layout = findViewById(R.id.Room4Btn);
        // All four rooms call the same method, so the room chosen does not change what opens.
        room1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCallActivity();

            }
        });
        room2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCallActivity();

            }
        });
        room3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCallActivity();

            }
        });
        room4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCallActivity();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preloading on every resume covers returns from the call screen as well as the first
        // start.
        AdManager.getInstance(this).preloadAdOne(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_A);

        AdManager.getInstance(this).preloadAdTwo(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_B);

        AdManager.getInstance(this).preloadAdThree(this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_C);


    }
}
