/*
 * Shows banners that open a web page in a Custom Tab after the user confirms in a dialog. Each
 * banner loader picks one of six drawables at random and shows it. It then attaches a click
 * listener that calls showRedirectDialog, whose YES button runs a callback that calls
 * openInCustomTab with a fixed URL. openInCustomTab asks isPackageInstalled whether Chrome is
 * present. If it is, the tab is pinned to Chrome; otherwise the system chooses the browser. All
 * members are static, so no instance is needed.
 */
package com.cyvalia.videodownloder.allvideo.Actcomm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.cyvalia.videodownloder.allvideo.R;

import java.util.Random;

public class WebRedirectHelper {

    public static Uri defaultUri;


    // Coin Banner
    public static void loadCoinBanner(final Context context, ImageView coinBanner) {
        int[] coinImages = {
                R.drawable.pcoin1,
                R.drawable.pcoin2,
                R.drawable.pcoin3,
                R.drawable.pcoin4,
                R.drawable.pcoin5,
                R.drawable.pcoin6
        };
        // nextInt(6) yields 0 to 5, so the index always falls inside the six-entry array.
        int index = new Random().nextInt(coinImages.length);
        coinBanner.setImageResource(coinImages[index]);
        // Glide loads the same chosen resource into the view that setImageResource just filled.
        com.bumptech.glide.Glide.with(context).load(coinImages[index]).into(coinBanner);
        // A click only shows the dialog; the page opens only if the user presses YES.
        coinBanner.setOnClickListener(v -> showRedirectDialog(context, () -> openInCustomTab(context, "http://predict.example/")));
    }

    // Quiz Banner
    public static void loadQuizBanner(final Context context, CardView quizCard, ImageView quizBanner) {
        int[] quizImages = {
                R.drawable.qnative1,
                R.drawable.qnative2,
                R.drawable.qnative3,
                R.drawable.qnative4,
                R.drawable.qnative5,
                R.drawable.qnative6
        };
        int index = new Random().nextInt(quizImages.length);
        quizBanner.setImageResource(quizImages[index]);
        // The listener is on the card, not the image, so a tap anywhere on the card shows the
        // dialog.
        quizCard.setOnClickListener(v -> showRedirectDialog(context, () -> openInCustomTab(context, "http://quiz.example/")));
    }

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    public static Boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any exception while building or launching the tab is caught and printed, for example when no
     * app can handle the URL, so a failed launch never reaches the caller.
     */
    public static void openInCustomTab(Context context, String url) {
        try {
            if (isPackageInstalled(context, "com.android.chrome")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                // Setting the package sends the intent straight to Chrome rather than to whatever
                // browser the system would pick.
                customTabsIntent.intent.setPackage("com.android.chrome");
                // NEW_TASK lets the launch succeed from a context that is not an activity.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(url));
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#66bb6a"));
                builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
                CustomTabsIntent customTabsIntent = builder.build();
                // With no package set, the system resolves which browser shows the Custom Tab.
                customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Installation is detected by asking for the application info, and NameNotFoundException is
     * read as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * YES runs the callback before dismissing the dialog, while NO only dismisses it. The context
     * must be able to host a dialog window.
     */
    public static void showRedirectDialog(Context context, RedirectCallback callback) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to redirect to the web?");
        builder.setPositiveButton("YES", (dialog, which) -> {
            callback.onConfirm();
            dialog.cancel();
        });
        builder.setNegativeButton("NO", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    // Callback interface for redirect confirmation
    public interface RedirectCallback {
        /**
         * Invoked only from the YES button of showRedirectDialog.
         */
        void onConfirm();
    }
}
