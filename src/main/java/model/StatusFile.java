/*
 * Holds one saved status's name, path, date and Uri, with one flag for whether it is a video and
 * one for whether it is saved. Both flags default to false, so an entry counts as an image until
 * setVideo(true) is called.
 */
package model;

import android.net.Uri;

/**
 * A saved status on the saved page: an image or a video.
 */
public class StatusFile {
    private String name;
    private String path;
    private long date;
    private boolean video;
    private boolean saved;
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public Uri getUri() {
        return uri;
    }
}
