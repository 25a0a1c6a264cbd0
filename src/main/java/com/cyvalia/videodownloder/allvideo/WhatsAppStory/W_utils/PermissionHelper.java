/*
 * Checks a set of permissions against what the app holds by counting the grants once, then
 * comparing that count to decide the all, any and denied answers.
 */
package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds the given permissions.
 */
public class PermissionHelper {

    /**
     * A permission listed twice is checked and counted twice.
     */
    private static int granted(Context context, String[] permissions) {
        int count = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                count++;
            }
        }
        return count;
    }

    public static boolean isGranted(Context context, String[] permissions) {
        return hasAllGranted(context, permissions);
    }

    public static boolean hasAllGranted(Context context, String[] permissions) {
        // Two of two granted gives true; one of two gives false here, true for hasAnyGranted and
        // true for isDenied; an empty array counts as all granted and none denied.
        return granted(context, permissions) == permissions.length;
    }

    public static boolean hasAnyGranted(Context context, String[] permissions) {
        return granted(context, permissions) > 0;
    }

    public static boolean isDenied(Context context, String[] permissions) {
        return !hasAllGranted(context, permissions);
    }
}
