package media;

import java.util.ArrayList;

import model.VideoItem;

/**
 * Answer of a VideoLoader, on the main thread.
 */
public interface LoadCallback {
    /**
     * Called on the main thread with whatever the storage walk threw.
     */
    void onError(Exception e);

    void onSuccess(ArrayList<VideoItem> videos);
}
