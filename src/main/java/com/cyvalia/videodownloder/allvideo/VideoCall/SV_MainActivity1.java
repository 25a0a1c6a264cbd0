/*
 * Same sign-up form as SV_MainActivity, without the image buttons: a native ad, a username field
 * and two gender boxes. A valid Next tap shows one of two interstitials, chosen by the parity of
 * the shared AllBtnActivity.clickCount. SV_RoomActivity then opens from the ad's onShow callback,
 * leaving this screen on the stack. Back shows the exit ad and then simply finishes this screen.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;

public class SV_MainActivity1 extends AppCompatActivity {
    CheckBox femaleCheckBox;
    CheckBox maleCheckBox;
    EditText usernameInput;
    String username;
    Button nextButton;

    public boolean isAnyCheckBoxChecked() {
        return this.femaleCheckBox.isChecked() || this.maleCheckBox.isChecked();
    }

    @Override
    public void onBackPressed() {
        // After onShow the screen only finishes. super.onBackPressed is not called, so leaving
        // depends on the ad listener.
        AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                finish();
            }
        });


    }

    /**
     * Ticking or unticking one box clears the other, so both are never ticked at once. Unrelated
     * ids return early.
     */
    public void onCheckClick(View view) {
        int id = view.getId();
        if (id != R.id.female_checkbox) {
            if (id != R.id.male_checkbox) {
                return;
            }
            this.femaleCheckBox.setChecked(false);
        } else {
            this.maleCheckBox.setChecked(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_main1);

        AdManager.getInstance(this).loadNativeAd(SV_MainActivity1.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_E);


        // Views are bound here. Clicks only arrive after onCreate returns, so the listener below
        // always sees them assigned.
        this.femaleCheckBox = findViewById(R.id.female_checkbox);
        this.maleCheckBox = findViewById(R.id.male_checkbox);
        Button button = findViewById(R.id.nextbtn);
        this.nextButton = button;

        this.usernameInput = findViewById(R.id.EditText);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                Toast toast;
                // Read fresh on each tap and not trimmed, so a name of only spaces passes the
                // empty checks.
                SV_MainActivity1.this.username = SV_MainActivity1.this.usernameInput.getText().toString();
                // Order of checks: nothing filled, then a missing name, then a missing box. A name
                // with no box gives "please select one checkbox".
                if (SV_MainActivity1.this.username.equals("") && !SV_MainActivity1.this.femaleCheckBox.isChecked() && !SV_MainActivity1.this.maleCheckBox.isChecked()) {
                    toast = android.widget.Toast.makeText(SV_MainActivity1.this, "please  fill the given fields", android.widget.Toast.LENGTH_SHORT);
                } else if (SV_MainActivity1.this.username.isEmpty()) {
                    toast = android.widget.Toast.makeText(SV_MainActivity1.this, "please enter username", android.widget.Toast.LENGTH_SHORT);
                } else if (SV_MainActivity1.this.isAnyCheckBoxChecked()) {
                    // Parity is taken before the increment. With clickCount 3 the parity is odd,
                    // so the second interstitial runs and the count becomes 4.
                    int ads = AllBtnActivity.clickCount % 2;
                    AllBtnActivity.clickCount++;
                    if (ads == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SV_MainActivity1.this).showAdmob1Interstitial(SV_MainActivity1.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                // No finish(), so back from the room screen returns here.
                                startActivity(new Intent(SV_MainActivity1.this, SV_RoomActivity.class));
                            }
                        });
                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SV_MainActivity1.this).showAdmob2Interstitial(SV_MainActivity1.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                startActivity(new Intent(SV_MainActivity1.this, SV_RoomActivity.class));
                            }
                        });
                    }

                    // Needed because toast is unassigned on this branch; show() below runs only
                    // for the error messages.
                    return;
                } else {
                    toast = android.widget.Toast.makeText(SV_MainActivity1.this, "please select one checkbox", android.widget.Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
        this.nextButton = findViewById(R.id.nextbtn);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each resume preloads placements A, B and C with listeners that ignore the outcome.
        AdManager.getInstance(this).preloadAdOne(SV_MainActivity1.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_A);

        AdManager.getInstance(this).preloadAdTwo(SV_MainActivity1.this, new AdManager.AdLoadListener() {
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
