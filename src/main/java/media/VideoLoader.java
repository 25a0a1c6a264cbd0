/*
 * Walks the whole external storage tree on a new thread and turns each file with a known video
 * extension into a VideoItem. It then posts either the full list or the thrown exception to the
 * callback through a main-looper Handler. Hidden entries, and everything beneath a hidden folder,
 * are skipped.
 */
package media;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import model.VideoItem;

/**
 * Finds the videos on the device's storage. The walk runs on its own thread and the answer comes
 * back on the main thread.
 */
public class VideoLoader {
    private static final String[] EXTENSIONS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov", ".m4v"};
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoLoader(Context context) {
    }

    public void load(final LoadCallback callback) {
        // Each call starts its own thread and builds a fresh list, so two loads never share
        // results.
        new Thread(() -> {
            try {
                ArrayList<VideoItem> videos = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), videos);
                // The list is posted only after the whole walk, so the callback gets either every
                // video found or an error, never a partial list.
                mainHandler.post(() -> callback.onSuccess(videos));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }).start();
    }

    /** Hidden folders (a leading dot) are skipped, as a gallery would. */
    private static void collect(File dir, ArrayList<VideoItem> videos) {
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable folders or on I/O errors, and such a folder simply
        // adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (isVideo(name)) {
                VideoItem video = new VideoItem();
                video.setPath(file.getAbsolutePath());
                // isVideo guarantees a dotted extension, so lastIndexOf is never -1 here, and
                // "trip.final.MP4" gives the title "trip.final".
                video.setFileName(name.substring(0, name.lastIndexOf('.')));
                video.setSize(AVP_Utils.formatFileSize(file.length()));
                video.setFolderName(dir.getName());
                videos.add(video);
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.ROOT keeps the lowercasing independent of the device language, so ".MKV" matches
        // ".mkv" on every device.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
