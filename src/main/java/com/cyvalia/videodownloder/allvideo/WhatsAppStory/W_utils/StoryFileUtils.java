package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of saved statuses, in DCIM/<folder>, named so that the saved page tells images from videos.
 */
public class StoryFileUtils {

    private static File folder(String folder) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        // mkdirs returns false when the folder already exists. The folder is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** A new file for a saved image status. */
    public static File getOutputFile(Context context, String folder) {
        File dir = folder(folder);
        long stamp = System.currentTimeMillis();
        File file;
        // Starts at the current millisecond and counts up past taken names. Two saves stamped 1000
        // become Status_IMG_1000.jpg and Status_IMG_1001.jpg.
        while ((file = new File(dir, StoryConstants.SAVED_IMAGE_PREFIX + stamp + StoryConstants.imageFilter)).exists()) {
            stamp++;
        }
        return file;
    }

    /** The saved name of a video status: its own name, marked as a saved video. */
    public static String buildSavedFileName(String originalName) {
        // There is no stamp, so saving the same video twice gives the same name, and copying onto
        // that file overwrites it.
        return StoryConstants.SAVED_VIDEO_PREFIX + originalName;
    }

    public static File createSavedFile(Context context, String folder, String fileName) {
        return new File(folder(folder), fileName);
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Both streams close even if a read or write throws. An existing dst is truncated first.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            // Stops at end of file, where read returns -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
