/*
 * Holds a video status's name, path and timestamp, each read and written through its matching
 * getter and setter, with nothing checked or derived.
 */
package model;

/**
 * A video status on the videos page.
 */
public class StatusItem {
    private String name;
    private String path;
    private long timestamp;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
