/*
 * Static helpers for file paths, plus a lazily created singleton. Creating the singleton makes
 * sure the download folder under external storage exists. Only the first getInstance call creates
 * the folder and records its Context.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Date;

public class FileUtils {

    private static FileUtils instance;
    private static Context mContext;

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public static File RootDirectory = new File(Environment.getExternalStorageDirectory()
            + "/Download/HDVideoDownloads");


    public static boolean deleteFile(String path) {
        File f = new File(path);
        return f.delete();
    }

    public static Date getFileLastModified(String path) {
        File f = new File(path);
        return new Date(f.lastModified());
    }


    /**
     * Strips everything from the last dot onward, so "a/clip.mp4" gives "a/clip". A path with no
     * dot makes lastIndexOf return -1, and substring(0, -1) throws.
     */
    public static String getFileName(String path) {
        return path.substring(0, path.lastIndexOf("."));
    }

    /**
     * "a/clip.mp4" gives "mp4". With no dot, the index becomes 0 and the whole path is returned.
     */
    public static String getFileType(String path) {
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    /**
     * Double-checked creation. Any Context passed after the first call is ignored.
     */
    public static FileUtils getInstance(Context context) {
        if (FileUtils.instance == null) {

            synchronized (FileUtils.class) {
                if (FileUtils.instance == null) {

                    FileUtils.mContext = context;
                    FileUtils.instance = new FileUtils();

                }
            }

        }
        return FileUtils.instance;

    }

    public File[] getListVideo(File f) {

        // listFiles returns null if the path is not a directory or cannot be read.
        return new File(f + "").listFiles();
    }


    private FileUtils() {


        if (!RootDirectory.exists()) {
            // mkdirs also creates missing parent folders, and its boolean result is not checked.
            RootDirectory.mkdirs();
        }


    }
}
