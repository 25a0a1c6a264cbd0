/*
 * Launch screen that hands ad setup to the ADS_SplashActivity base through initAds, passes it the
 * installed version code, and reacts to its SplashCallback. On success it moves on to
 * SkipSplashActivity, unless the base's internetRequired flag is set and no network is available,
 * in which case it shows a toast and stays. The redirect and update callbacks each open a
 * non-cancelable dialog, and a failed init relaunches this same activity. It also logs a hash of
 * each signing certificate, and back presses are ignored.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pesonal.adsdk.ADS_SplashActivity;
import com.pesonal.adsdk.SplashCallback;
import com.cyvalia.videodownloder.allvideo.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class FirstSplashActivity extends ADS_SplashActivity {


    /**
     * Finishing the splash means that pressing back on the next screen does not return here.
     */
    private void goToSkipSplash() {
        startActivity(new Intent(FirstSplashActivity.this, SkipSplashActivity.class));
        finish();
    }

    /**
     * For each signing signature it digests the raw bytes with SHA and logs the result in Base64.
     * Flag 0 is Base64.DEFAULT, which ends the text with a newline. Any failure is only logged and
     * never rethrown.
     */
    private void logKeyHashes() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is created for each signature, so each logged hash covers exactly
                // one certificate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("dsity_hash key", new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            String errorMessage = e.toString();
            Log.e("dsity_name not found", errorMessage);
        } catch (NoSuchAlgorithmException e) {
            String errorMessage = e.toString();
            Log.e("dsity_no such algorithm", errorMessage);
        } catch (Exception e) {
            String errorMessage = e.toString();
            Log.e("dsity_exception", errorMessage);
        }
    }

    /**
     * The button calls openInstallLink with this activity. An ActivityNotFoundException is
     * swallowed, so a tap with no app able to handle it does nothing, and the dialog cannot be
     * dismissed.
     */
    public void showInstallDialog(final String link) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        TextView txt_btn = view.findViewById(R.id.update);
        TextView txt_head = view.findViewById(R.id.txt_title);
        TextView txt_dis = view.findViewById(R.id.txt_decription);

        txt_btn.setText("Install Now");
        txt_head.setText("Install our new app now and enjoy");
        txt_dis.setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");

        txt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openInstallLink(FirstSplashActivity.this);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        // The dialog is created explicitly before show on Lollipop and later versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Size and background are applied to the dialog window after show: full width and content
        // height. ColorDrawable(0) is fully transparent, so only the inflated layout's own
        // background is visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));


    }

    /**
     * Same layout as the install dialog, but the description is hidden and the button opens the
     * given link directly with ACTION_VIEW.
     */
    public void showUpdateDialog(final String link) {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(view);
        TextView txt_btn = view.findViewById(R.id.update);
        TextView txt_head = view.findViewById(R.id.txt_title);
        TextView txt_dis = view.findViewById(R.id.txt_decription);

        txt_btn.setText("Update Now");
        txt_head.setText("Update our new app now and enjoy");
        txt_dis.setText("");
        txt_dis.setVisibility(View.GONE);

        txt_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));


    }

    /**
     * Empty override, so back does nothing while the splash waits for the ad setup.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before super.onCreate and setContentView, as the
        // framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        logKeyHashes();
        // internetRequired is a field of the base class; the network check happens only when that
        // flag is set.
        initAds(FirstSplashActivity.this, getVersionCode(), new SplashCallback() {
            @Override
            public void onInitSuccess() {
                Log.e("dsity", "ADSinit onsuccess: ");
                if (internetRequired) {
                    if (WebRedirectHelper.isNetworkAvailable(FirstSplashActivity.this)) {
                        goToSkipSplash();
                    } else {
                        Toast.makeText(FirstSplashActivity.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    goToSkipSplash();
                }
            }

            @Override
            public void onExtraData(JSONObject jsonO) {
                Log.e("my_log", "ongetExtradata: " + jsonO.toString());

            }


            @Override
            public void onRedirect(String link) {
                Log.e("my_log", "onRedirect: " + link);
                showInstallDialog(link);
            }

            @Override
            public void onUpdate(String link) {
                Log.e("my_log", "onUpdate: " + link);
                showUpdateDialog(link);
            }

            // Starts a fresh instance of this activity and finishes the current one, so initAds
            // runs again; each further failure repeats the same restart.
            @Override
            public void onInitFailed() {


                startActivity(new Intent(FirstSplashActivity.this, FirstSplashActivity.class));
                finish();

            }
        });
    }

    /**
     * Reads versionCode from this package's own PackageInfo; if the lookup throws, the stack trace
     * is printed and 0 is returned.
     */
    public int getVersionCode() {
        PackageManager packageManager = this.getPackageManager();
        int currentVersionCode = 0;
        try {
            currentVersionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

}
