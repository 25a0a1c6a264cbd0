/*
 * Turns a flat video list into one FolderItem per parent directory, keeping each video's input
 * order within its folder.
 */
package folder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import model.VideoItem;

public class FolderUtils {

    /**
     * Groups videos by the folder that holds them, in the order the folders are first met.
     */
    public static ArrayList<FolderItem> buildFolders(ArrayList<VideoItem> videos) {
        // Keyed by absolute path so that same-named folders in different places stay apart, and
        // insertion order turns the inputs a/x, b/y, a/z into [a: x, z] then [b: y].
        LinkedHashMap<String, FolderItem> folders = new LinkedHashMap<>();
        for (VideoItem video : videos) {
            File parent = new File(video.getPath()).getParentFile();
            // A path with no parent, such as a bare file name, falls into one folder that is both
            // named and keyed "/".
            String path = parent == null ? "/" : parent.getAbsolutePath();
            FolderItem folder = folders.get(path);
            if (folder == null) {
                folder = new FolderItem(parent == null ? path : parent.getName(), path);
                folders.put(path, folder);
            }
            folder.getVideos().add(video);
        }
        return new ArrayList<>(folders.values());
    }
}
