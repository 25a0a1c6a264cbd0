package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalia.videodownloder.allvideo.R;

/**
 * Last screen on the way out: it thanks the user, then closes the app.
 */
public class ThankYouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // After 2000 ms (2 s), finishAffinity closes this activity and every one below it in the
        // task.
        new Handler(Looper.getMainLooper()).postDelayed(this::finishAffinity, 2000);
    }
}
