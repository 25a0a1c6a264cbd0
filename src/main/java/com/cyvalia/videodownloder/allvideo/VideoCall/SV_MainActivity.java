/*
 * Home screen with a native ad, four image buttons and a sign-up form made of a username field and
 * two gender boxes. The play, status and reels buttons and the Next button each go through an
 * interstitial before navigating. The interstitial alternates between two ad calls by the parity
 * of the static counter AllBtnActivity.clickCount, which every screen using it shares. The target
 * activity starts only inside the ad listener's onShow callback. The play, status and reels
 * buttons and back press finish this screen after opening their target. A valid form opens
 * SV_RoomActivity and keeps this screen on the stack.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_MainActivity;

public class SV_MainActivity extends AppCompatActivity {

    CheckBox femaleCheckBox;
    CheckBox maleCheckBox;
    EditText usernameInput;
    /**
     * Refreshed from the text field on every Next click, before validation.
     */
    String username;
    Button nextButton;

    /**
     * Used by the Next validation; true when either gender box is ticked.
     */
    public boolean isAnyCheckBoxChecked() {
        return this.femaleCheckBox.isChecked() || this.maleCheckBox.isChecked();
    }

    /**
     * Back does not leave directly. The exit ad is shown and, when it reports onShow, the folder
     * list opens and this screen finishes. super is not called.
     */
    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
            @Override
            public void onShow() {
                startActivity(new Intent(SV_MainActivity.this, AVP_FolderListActivity.class));
                finish();
            }
        });

    }


    /**
     * Clicking one box unchecks the other, whatever the clicked box's new state, so at most one
     * stays ticked; a tap on male clears female. Other view ids are ignored.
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


    private ImageView playButton, statusButton, downloadButton,reelsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_main);


        // Native ad for placement E. Both callbacks are empty, so this screen does not react to
        // the ad showing or failing.
        AdManager.getInstance(this).loadNativeAd(SV_MainActivity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_E);

        playButton = findViewById(R.id.playBtn);
        downloadButton = findViewById(R.id.downBtn);
        statusButton = findViewById(R.id.statusBtn);
        reelsButton = findViewById(R.id.reelsBtn);

        playButton.setImageResource(com.cyvalia.videodownloder.allvideo.R.drawable.playbtn);
        downloadButton.setImageResource(R.drawable.down_p);
        statusButton.setImageResource(com.cyvalia.videodownloder.allvideo.R.drawable.statusbnt);
        reelsButton.setImageResource(com.cyvalia.videodownloder.allvideo.R.drawable.reelsbtn);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parity is read before incrementing. With clickCount 0, this tap uses the first
                // interstitial and leaves the count at 1, so the next tap on any screen sharing
                // the counter uses the second and leaves 2.
                int ads = AllBtnActivity.clickCount % 2;
                AllBtnActivity.clickCount++;
                if (ads == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    // The folder list opens only when AdManager calls onShow. finish() then
                    // removes this screen from the back stack.
                    AdManager.getInstance(SV_MainActivity.this).showAdmob1Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, AVP_FolderListActivity.class));
                            finish();
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    // Odd parity: the second interstitial call, with the same navigation on
                    // onShow.
                    AdManager.getInstance(SV_MainActivity.this).showAdmob2Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, AVP_FolderListActivity.class));
                            finish();
                        }
                    });
                }

            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // Same alternation as the play button, leading to HOTP_W_MainActivity.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ads = AllBtnActivity.clickCount % 2;
                AllBtnActivity.clickCount++;
                if (ads == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(SV_MainActivity.this).showAdmob1Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, HOTP_W_MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(SV_MainActivity.this).showAdmob2Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, HOTP_W_MainActivity.class));
                            finish();
                        }
                    });
                }
            }
        });
        // Same alternation again, leading to HOTP_ReelsActivity.
        reelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int ads = AllBtnActivity.clickCount % 2;
                AllBtnActivity.clickCount++;
                if (ads == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(SV_MainActivity.this).showAdmob1Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, HOTP_ReelsActivity.class));
                            finish();
                        }
                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(SV_MainActivity.this).showAdmob2Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(SV_MainActivity.this, HOTP_ReelsActivity.class));
                            finish();
                        }
                    });
                }
            }
        });

        // Bound after the listeners are set. No click can arrive before onCreate returns, so the
        // handlers always find these fields assigned.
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
                SV_MainActivity.this.username = SV_MainActivity.this.usernameInput.getText().toString();
                // Checks run in order. Both fields empty gives the general message. An empty name
                // with a box ticked asks for a username. A name such as "abc" with no box asks for
                // a checkbox. The name is not trimmed, so spaces alone count as filled.
                if (SV_MainActivity.this.username.equals("") && !SV_MainActivity.this.femaleCheckBox.isChecked() && !SV_MainActivity.this.maleCheckBox.isChecked()) {
                    toast = android.widget.Toast.makeText(SV_MainActivity.this, "please  fill the given fields", android.widget.Toast.LENGTH_SHORT);
                } else if (SV_MainActivity.this.username.isEmpty()) {
                    toast = android.widget.Toast.makeText(SV_MainActivity.this, "please enter username", android.widget.Toast.LENGTH_SHORT);
                } else if (SV_MainActivity.this.isAnyCheckBoxChecked()) {
                    // Same counter parity as the image buttons, so this tap continues the shared
                    // alternation.
                    int ads = AllBtnActivity.clickCount % 2;
                    AllBtnActivity.clickCount++;
                    if (ads == 0) {
                        Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SV_MainActivity.this).showAdmob1Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                // No finish() here, so backing out of the room screen returns to
                                // this form.
                                startActivity(new Intent(SV_MainActivity.this, SV_RoomActivity.class));
                            }
                        });
                    } else {
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(SV_MainActivity.this).showAdmob2Interstitial(SV_MainActivity.this, new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                startActivity(new Intent(SV_MainActivity.this, SV_RoomActivity.class));
                            }
                        });
                    }


                    // The return is required because toast is unassigned on this path. The show()
                    // below serves only the three error branches.
                    return;
                } else {
                    toast = android.widget.Toast.makeText(SV_MainActivity.this, "please select one checkbox", android.widget.Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
        this.nextButton = findViewById(R.id.nextbtn);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Each resume preloads placements A, B and C; the empty listeners ignore whether loading
        // succeeded.
        AdManager.getInstance(this).preloadAdOne(SV_MainActivity.this, new AdManager.AdLoadListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_A);

        AdManager.getInstance(this).preloadAdTwo(SV_MainActivity.this, new AdManager.AdLoadListener() {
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
