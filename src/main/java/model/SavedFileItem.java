/*
 * Holds one status image's name, path and date, which can be read back, plus a Uri and selected,
 * saved and downloaded flags that callers can only set. The flags start false and the Uri starts
 * null until a setter is called.
 */
package model;

import android.net.Uri;

/**
 * An image the status saver shows: a status, or a saved copy of one.
 */
public class SavedFileItem {
    private String name;
    private String path;
    private long date;
    private boolean selected;
    private boolean saved;
    private boolean downloaded;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
