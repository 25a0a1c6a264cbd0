/*
 * Holds one folder's display name and absolute path, both fixed when built, and the list of videos
 * inside it. getVideos hands out the live list, which FolderUtils appends to while grouping.
 */
package folder;

import java.util.ArrayList;

import model.VideoItem;

/**
 * A folder that holds videos: its name, its path and its videos.
 */
public class FolderItem {
    private final String name;
    private final String path;
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }
}
