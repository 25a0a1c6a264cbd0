/*
 * Static helpers for formatting sizes and durations, splitting file names, tracking storage
 * permissions and building share intents. init must run first: it stores the context used by the
 * permission checks, which throw without it, and the preferences where granted permissions are
 * saved. askForPermission keeps each pending callback under a numbered request code. The activity
 * must pass its permission results to onRequestPermissionsResult, which finds the callback by that
 * code, removes it and records the granted set.
 */
package com.cyvalia.videodownloder.allvideo.kxUtil;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import model.VideoItem;
import pl.tajchert.nammu.PermissionCallback;
import pl.tajchert.nammu.PermissionRequest;

public class AVP_Utils {

    private static SharedPreferences preferences;

    private static Context appContext;

    /**
     * Pending permission requests, one per asked batch; an entry leaves only when its result comes
     * back through onRequestPermissionsResult.
     */
    private static ArrayList<PermissionRequest> permissionRequests = new ArrayList<>();

    public static String formatFileSize(long size) {
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        float f = size;
        // Thresholds are 1024^2, 1024^3 and 1024^4 bytes: 1536 gives 1.50 Kb, 5242880 gives 5.00
        // Mb, and anything under 1024 still shows in Kb, such as 512 as 0.50 Kb.
        if (f < 1048576.0f) {
            return decimalFormat.format((double) (f / 1024.0f)) + " Kb";
        } else if (f < 1.07374182E9f) {
            return decimalFormat.format((double) (f / 1048576.0f)) + " Mb";
        } else if (f < 1.09951165E12f) {
            return decimalFormat.format((double) (f / 1.07374182E9f)) + " Gb";
        } else {
            // Sizes of 1024^4 bytes or more give an empty string.
            return "";
        }
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("pl.tajchert.runtimepermissionhelper", Context.MODE_PRIVATE);
        appContext = context;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGranted(String permission) {
        if (appContext != null) {
            return appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        throw new RuntimeException("Before comparing permissions you need to call kxUtils.init(context)");
    }

    /**
     * durationSeconds is the whole duration. 3725 gives 1 h, 2 min, 5 s. The short format is chosen when hours is 0, but
     * all three values are always passed.
     */
    public static String formatDuration(Context context, long durationSeconds) {
        long hours = durationSeconds / 3600;
        long remainder = durationSeconds % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;
        return String.format(context.getResources().getString(hours == 0 ? R.string.durationformatshort : R.string.durationformatlong), hours, minutes, seconds);
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "Unknown File";
        }
        int lastIndexOf = path.lastIndexOf("/");
        // The name after the last slash: "/a/b.mp4" gives "b.mp4". A path with no slash is
        // returned whole.
        return path.substring(lastIndexOf + 1);
    }

    public static String getFileExtension(String fileName) {
        // The argument to split is a regex, so the dot is escaped; "clip.final.mp4" gives "mp4",
        // and a name with no dot comes back whole.
        String[] split = fileName.split("\\.");
        return split[split.length - 1];
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static ArrayList<String> getGrantedPermissions() {
        if (appContext != null) {
            ArrayList<String> requested = new ArrayList<>();
            ArrayList<String> granted = new ArrayList<>();
            // Read storage is checked only on Jelly Bean and later, write storage always.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                requested.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            requested.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Iterator<String> it = requested.iterator();
            while (it.hasNext()) {
                String permission = it.next();
                if (appContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                }
            }
            return granted;
        }
        throw new RuntimeException("Must call init() earlier");
    }

    public static void savePreviousPermissions() {
        ArrayList<String> grantedPermissions = getGrantedPermissions();
        HashSet<String> permissionSet = new HashSet<>();
        Iterator<String> it = grantedPermissions.iterator();
        while (it.hasNext()) {
            permissionSet.add(it.next());
        }
        // Replaces the whole stored set with the currently granted storage permissions; apply
        // writes in the background.
        preferences.edit().putStringSet("previous_permissions", permissionSet).apply();
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions that are not granted yet; the callback hears the result, at once when
     * all are granted already.
     */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.permissionGranted();
            return;
        }
        // Codes start at 1 and follow the list size at the moment of asking.
        int requestCode = permissionRequests.size() + 1;
        permissionRequests.add(new PermissionRequest(requestCode, callback));
        // Only the missing permissions are requested, and the result arrives later through the
        // activity's permission callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The probe carries only the code, so contains and indexOf find the stored entry through
        // PermissionRequest's equals.
        PermissionRequest request = new PermissionRequest(requestCode);
        if (permissionRequests.contains(request)) {
            PermissionRequest storedRequest = permissionRequests.get(permissionRequests.indexOf(request));
            if (allGranted(grantResults)) {
                storedRequest.getPermissionCallback().permissionGranted();
            } else {
                storedRequest.getPermissionCallback().permissionRefused();
            }
            permissionRequests.remove(request);
        }
        // This runs even for an unknown code, and it throws when init has not run.
        savePreviousPermissions();
    }

    public static Intent createShareIntent(final Context context, final VideoItem videoItem) {
        // Each failure path returns an empty Intent instead of null, so callers always get an
        // object back.
        if (videoItem == null) {
            return new Intent();
        }
        String path = videoItem.getPath();
        if (path == null) {
            return new Intent();
        }
        File file = new File(path);
        if (!file.exists()) {
            return new Intent();
        }
        Intent shareIntent;

        String fileExtension = getFileExtension(path);
        if (file.exists()) {
            try {
                if (fileExtension.equals("Mp4") || fileExtension.equals("mp4") || fileExtension.equals("MP4")) {
                    // The content URI comes from the provider, and the read grant lets the
                    // receiving app open it.
                    shareIntent = new Intent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(context, file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return shareIntent.setType("video/mp4");
                }
                shareIntent = new Intent().setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, AVP_VideoPlayerProvider.getShareUri(context, file)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return shareIntent.setType("video/*");
            } catch (IllegalArgumentException e) {
                // getUriForFile throws IllegalArgumentException when the file is outside the
                // provider's configured paths; the message is shown as a toast.
                e.printStackTrace();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                return new Intent();
            }

        }
        return new Intent();
    }
}
