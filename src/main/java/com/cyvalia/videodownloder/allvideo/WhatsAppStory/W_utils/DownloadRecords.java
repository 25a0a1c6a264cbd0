package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Remembers which status was saved under which name, so a saved status shows as saved, and
 * deleting the saved file makes its status savable again.
 */
public class DownloadRecords {
    /**
     * Keys are source names and values are saved names, so each source has at most one record.
     */
    private final SharedPreferences prefs;

    public DownloadRecords(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("status_downloads", Context.MODE_PRIVATE);
    }

    public void addRecord(String sourceName, String savedName) {
        // Saving the same source again replaces its earlier saved name.
        prefs.edit().putString(sourceName, savedName).apply();
    }

    public boolean isDownloaded(String sourceName) {
        return prefs.contains(sourceName);
    }

    /**
     * Scans every record. If several sources share a saved name, the first one found wins. Returns
     * null when none match.
     */
    private String sourceOf(String savedName) {
        for (Map.Entry<String, ?> record : prefs.getAll().entrySet()) {
            if (savedName.equals(record.getValue())) {
                return record.getKey();
            }
        }
        return null;
    }

    public boolean hasRecord(String savedName) {
        return sourceOf(savedName) != null;
    }

    /**
     * Removing the source key makes isDownloaded false for that status again. An unknown saved
     * name changes nothing.
     */
    public void deleteRecord(String savedName) {
        String source = sourceOf(savedName);
        if (source != null) {
            prefs.edit().remove(source).apply();
        }
    }
}
