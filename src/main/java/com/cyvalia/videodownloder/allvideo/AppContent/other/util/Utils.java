/*
 * Static helpers for a video-downloading app: storage folder paths, one shared progress dialog,
 * toasts, a network check, DownloadManager downloads with a media scan, a completion receiver,
 * launching another app by package, and a loose emptiness test. startDownload writes downloadID
 * and onDownloadComplete reads it to recognise its own download. showProgressDialog and
 * hideProgressDialog share customDialog. isNetworkAvailable reads the static context that the
 * constructor sets, so a Utils must be constructed first.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.other.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;

public class Utils {
    /**
     * The String fields are folder prefixes with a slash at each end, so folderName+fileName gives
     * a path such as "/HDVideoDownloads/clip.mp4". Every File field resolves to the same
     * Download/HDVideoDownloads directory.
     */
    public static String RootDirectoryTwitter = "/HDVideoDownloads/" ;
    public static File RootDirectoryTwitterShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");

    public static String RootDirectoryLikee = "/HDVideoDownloads/" ;
    public static File RootDirectoryLikeeShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");


    public static String RootDirectoryTikTok = "/HDVideoDownloads/" ;
    public static File RootDirectoryTikTokShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");


    public static String RootDirectoryFacebook = "/HDVideoDownloads/" ;
    public static File RootDirectoryFacebookShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");

    public static String RootDirectoryInsta = "/HDVideoDownloads/" ;
    public static File RootDirectoryInstaShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");
    public static File RootDirectoryWhatsappShow = new File(Environment.getExternalStorageDirectory()+"/Download/HDVideoDownloads");
    /**
     * Holds the ID from the latest enqueue only; each startDownload call overwrites it.
     */
    public static long downloadID;
    /**
     * At most one dialog reference is held at a time, shared by the show and hide helpers.
     */
    public static Dialog customDialog;
    /**
     * Static, so the most recently constructed Utils supplies the context for every instance.
     */
    private static Context context;
    public Utils(Context mcontext) {
        context = mcontext;
    }

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Activity activity) {
        System.out.println("Show");
        // Dismissing the old dialog before replacing the reference keeps a second show call from
        // leaving an unreachable dialog on screen.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }


        customDialog = new Dialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null);
        customDialog.setCancelable(false);
        customDialog.setContentView(view);
        // A freshly created dialog is never showing, so in practice isFinishing decides; showing a
        // dialog over a finishing activity can fail with a bad window token.
        if (!customDialog.isShowing() && !activity.isFinishing()) {

            customDialog.show();
        }
    }

    public static void hideProgressDialog(Activity activity) {
        System.out.println("Hide");
        // The reference is kept after dismissing, so a later show call dismisses it again
        // harmlessly before creating a new one; the activity argument is not used.
        if (customDialog != null && customDialog.isShowing()) {

            customDialog.dismiss();

        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * All six File fields name one path, so once the first mkdirs creates it (with any missing
     * parents), the later checks do nothing; mkdirs results are ignored.
     */
    public static void createFileFolder() {
        if (RootDirectoryFacebookShow.exists() == false) {
            RootDirectoryFacebookShow.mkdirs();
        }
        if (RootDirectoryInstaShow.exists() == false) {
            RootDirectoryInstaShow.mkdirs();
        }
        if (RootDirectoryTikTokShow.exists() == false) {
            RootDirectoryTikTokShow.mkdirs();
        }

        if (RootDirectoryTwitterShow.exists() == false) {
            RootDirectoryTwitterShow.mkdirs();
        }

        if (RootDirectoryWhatsappShow.exists() == false) {
            RootDirectoryWhatsappShow.mkdirs();
        }

        if (RootDirectoryLikeeShow.exists() == false) {
            RootDirectoryLikeeShow.mkdirs();
        }

    }

    public static void startDownload(String url,String folderName,Context context,String fileName)
    {
        // The toast appears as soon as the request is built, before DownloadManager has accepted
        // it.
        setToast(context,context.getResources().getString(R.string.download_started));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(""+fileName);
        request.setVisibleInDownloadsUi(true);
        // The destination is Downloads + folderName + fileName, so folderName must begin and end
        // with "/", for example "/HDVideoDownloads/" + "a.mp4".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,folderName+fileName);

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This ID is what DownloadManager later reports as EXTRA_DOWNLOAD_ID when the download
        // completes.
        downloadID = dm.enqueue(request);


        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Requests a scan of the target path right after enqueueing; the empty callback
                // means the scan result is ignored.
                MediaScannerConnection.scanFile(context,
                        new String[]{new File(Environment.DIRECTORY_DOWNLOADS + "/" + folderName + fileName).getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            } else {
                // Before KitKat, an ACTION_MEDIA_MOUNTED broadcast carrying the file URI is sent
                // instead of a MediaScannerConnection scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(Environment.DIRECTORY_DOWNLOADS + "/" + folderName + fileName))));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts only when the finished download's ID equals downloadID. If an older download finishes
     * after a newer one has started, no toast appears. A missing extra yields -1.
     */
    public static BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(downloadID == referenceId){
                android.widget.Toast.makeText(ctx,"Download successful",android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static void OpenApp(Context context,String packageName){
        try {
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry; startActivity then throws, and the catch shows the unavailable message.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context. startActivity(intent);
        }

        catch (Exception e){
            setToast(context,context.getResources().getString(R.string.app_not_available));
        }
    }
    public static boolean isNullOrEmpty(String text) {

        // Null, "", and any casing of "null" or "0" count as empty; whitespace such as " " does
        // not.
        return text == null || text.length() == 0 || text.equalsIgnoreCase("null") || text.equalsIgnoreCase("0") ? true : false;

    }
}
