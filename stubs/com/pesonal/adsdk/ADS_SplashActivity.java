/*
 * Stand-in for the ad SDK's splash base (com.pesonal.adsdk, not served). Without the SDK's server there
 * is no remote config: initAds answers onInitSuccess() on the main thread, internet is not required,
 * and there is no install link to open.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class ADS_SplashActivity extends AppCompatActivity {

    public boolean internetRequired = false;

    /** The link of the app the server asked to install; the stand-in's server asks for none. */
    private String installLink;
    private SplashCallback splashCallback;

    public void initAds(Activity activity, int versionCode, SplashCallback callback) {
        splashCallback = callback;
        new Handler(Looper.getMainLooper()).post(callback::onInitSuccess);
    }

    /** What the SDK does when its server names a new app to install: keeps the link and tells the app. */
    public void redirectTo(String link) {
        installLink = link;
        splashCallback.onRedirect(link);
    }

    public void openInstallLink(Context context) {
        if (installLink != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(installLink)));
        }
    }
}
