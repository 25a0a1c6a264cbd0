/*
 * Screen shown before a call starts. On creation it loads a native ad and uses Volley to ask a
 * server for a JSON list of strings, storing one picked at random in the static selectedPath. When
 * a network is connected, the button switches its label to "Loading...", plays the animation, and
 * five seconds later opens SV_VideoCallingActivity and closes this screen. The button label
 * doubles as state: the click handler and onBackPressed read it, and onResume resets it.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SV_ContinueCall_Activity extends AppCompatActivity {

    Button videoCallButton;
    LottieAnimationView animationView;
    /**
     * Static, so the value outlives this activity. It becomes null for an empty list and keeps its
     * last value if the request or parsing fails.
     */
    public static String selectedPath;
    ArrayList<String> dataList;
    int randomIndex;


    /**
     * The "connectivity" key names the system connectivity service. The result is true only when
     * an active network exists and reports itself connected.
     */
    public static Boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * finish() drops this screen from the back stack, so backing out of the call screen skips it.
     */
    public void startVideoCall() {
        startActivity(new Intent(this, SV_VideoCallingActivity.class));
        finish();
    }

    /**
     * Request method 0 is Volley's GET. The reply reaches the listeners on the main thread, after
     * onCreate has returned.
     */
    public void fetchData() {
        StringRequest stringRequest = new StringRequest(0, com.cyvalia.videodownloder.allvideo.VideoCall.AesHexDecrypter.decrypt("FA508212FBB601A4E49D51327846BED5A72E3981CDEEE5F7DE2EE9E6D66F96C348C79B60C6ECA5FC90D55705758233211D5EC0D0E6DC191E807653137DDB0D4B"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply that is not an object with a "data" array throws
                            // JSONException, which is only printed and leaves selectedPath
                            // unchanged.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                String value = String.valueOf(jsonArray.get(i));
                                Log.e("value: ", String.valueOf(jsonArray.get(i)));

                                dataList.add(value);
                            }
                            Log.e("aks", "value: " + dataList.size());

                            // Random.nextInt throws for a bound of 0, hence the guard; with 4
                            // entries the index falls between 0 and 3.
                            if (dataList.size() > 0) {
                                // Generate random index within the length of dataList

                                randomIndex = new Random().nextInt(dataList.size() - 0) + 0;

                            }
                            // An empty "data" array sets selectedPath to null instead of keeping
                            // an earlier entry.
                            if (dataList.size() > 0) {
                                selectedPath = dataList.get(randomIndex);
                            } else {
                                selectedPath = null;
                            }
                            Log.e("aks", "path: " + selectedPath);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() { // Error listener
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures are only logged, and selectedPath keeps its
                        // earlier value.
                        Log.e("aks", String.valueOf(error.getMessage()));
                    }
                });
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * The label "Start Video Call" means no start is pending, so the exit ad is shown and the
     * screen closes once the ad reports onShow. During "Loading...", back only pauses the
     * animation and the delayed start still fires. super is never called, so back never closes the
     * screen by itself.
     */
    @Override
    public void onBackPressed() {

        if (videoCallButton.getText().toString().equals("Start Video Call")) {
            AdManager.getInstance(this).showExitAd(this, new AdManager.AdListener() {
                @Override
                public void onShow() {
                    finish();
                }
            });

        }else {
            animationView.pauseAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sv_activity_continue_call_);

        AdManager.getInstance(this).loadNativeAd(SV_ContinueCall_Activity.this, (ViewGroup) findViewById(R.id.native_ad_container), new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.PLACEMENT_E);



        // The list must exist before fetchData runs, because the response handler appends to it.
        dataList=new ArrayList<>();
        fetchData();

        animationView = findViewById(R.id.loti);



        Button button = findViewById(R.id.video_call);
        videoCallButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // A start already pending (the label reads "Loading...") is not posted again.
                if (videoCallButton.getText().toString().equals("Loading...")) {
                    return;
                }
                // An offline tap only shows a toast and leaves the label unchanged, so the button
                // can be pressed again.
                if (isNetworkAvailable(SV_ContinueCall_Activity.this)) {
                    videoCallButton.setText("Loading...");
                    animationView.playAnimation();
                    // Posted to the main looper with no cancellation here, so the start runs five
                    // seconds later even if back was pressed in between.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startVideoCall();
                        }
                    }, 5000);
                } else {
                    Toast.makeText(SV_ContinueCall_Activity.this, "Please Check Your Internet Connections !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        // Returning to this screen restores the idle label. That re-enables the button and makes
        // back show the exit ad again.
        videoCallButton.setText("Start Video Call");
        animationView.pauseAnimation();


        // Preloads placement C on each resume; the empty listeners ignore the outcome.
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
