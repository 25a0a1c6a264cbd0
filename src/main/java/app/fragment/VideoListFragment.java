/*
 * Shows individual videos in a RecyclerView and carries out the list operations on the videos
 * field: sorting by title, by file size and by reversed title, counting and clearing selections,
 * and changing columns. onCreateView builds the layout manager, attaches a VideoAdapter and then
 * fills the list according to the host activity. Every later operation changes videos and sends it
 * to the adapter again. The loaded list is also written to AppData's videos field, which
 * FolderListFragment writes as well.
 */
package app.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.AVP_SearchActivity;
import com.cyvalia.videodownloder.allvideo.AVP_VideoListActivity;
import com.cyvalia.videodownloder.allvideo.AppData;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentGridLayoutManager;
import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentLinearLayoutManager;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.folder.ui.VideoAdapter;
import media.LoadCallback;
import model.VideoItem;
import media.VideoLoader;

/**
 * Lists single videos. It loads them itself inside AVP_FolderListActivity, reads them from
 * AppData's mediaSource inside AVP_VideoListActivity, and loads nothing inside AVP_SearchActivity.
 */
public class VideoListFragment extends BaseListFragment {
    /**
     * Starts as an empty list rather than null, so deselectAll and the sort guards work before any
     * load.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideoAdapter adapter;
    /**
     * Assigned only when the host is AVP_FolderListActivity.
     */
    VideoLoader loader;
    RecyclerView recyclerView;

    /**
     * Only AVP_FolderListActivity and AVP_VideoListActivity hosts get a layout manager here, and
     * only for landscape or portrait.
     */
    private void setupLayoutManager(int orientation) {
        if (getActivity() instanceof AVP_FolderListActivity || (getActivity() instanceof AVP_VideoListActivity)) {
            // Grid uses 4 columns in landscape and 2 in portrait.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 4));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 2));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            }
        }
    }

    private void loadVideos() {
        if (getActivity() instanceof AVP_FolderListActivity) {
            loader = new VideoLoader(getActivity());
            // On success, the loaded list becomes both this fragment's list and the shared AppData
            // list. On error, the stack trace is printed and the list stays as it was.
            loader.load(new LoadCallback() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(ArrayList<VideoItem> loadedVideos) {
                    videos = loadedVideos;
                    AppData.getInstance().videos = videos;
                    adapter.setVideos(loadedVideos);
                }
            });
        } else if (getActivity() instanceof AVP_VideoListActivity) {
            // Here the list comes straight from AppData's mediaSource, so whatever filled it
            // earlier, such as setVideos, decides what appears.
            videos = AppData.getInstance().mediaSource.getVideos();
            adapter.setVideos(videos);
        } else if (getActivity() instanceof AVP_SearchActivity) {

        }
    }


    @Override
    public void setVideos(ArrayList<VideoItem> newVideos) {
        // A null list is ignored. This stores the list and raises released, but it does not
        // update the adapter itself.
        if (newVideos != null) {
            videos = newVideos;
            AppData.getInstance().mediaSource.setVideos(videos);
            AppData.getInstance().released = true;
        }
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Sends videos to the adapter again after swapping the layout manager, so the rows are rebound
     * with the new column count.
     */
    private void updateLayoutManager(int orientation) {
        if (getActivity() instanceof AVP_FolderListActivity || (getActivity() instanceof AVP_VideoListActivity)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 4));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 2));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            }
            adapter.setVideos(videos);
        }
    }

    /**
     * Uses the same key scheme as the folder sort, but with the title: title, underscore and path,
     * sorted ignoring case, then matched back to items by scanning the whole list for each key.
     * Example: titles "clip" and "Beach" give keys starting "clip_" and "Beach_", so Beach comes
     * first.
     */
    private ArrayList<VideoItem> sortByName(ArrayList<VideoItem> items) {
        ArrayList<VideoItem> tagList = new ArrayList<>();
        ArrayList<String> tagNames = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            tagNames.add(items.get(i).getTitle() + "_" + items.get(i).getPath());
        }
        Collections.sort(tagNames, String::compareToIgnoreCase);
        for (int j = 0; j < tagNames.size(); j++) {
            String tagname = tagNames.get(j);
            for (int k = 0; k < items.size(); k++) {
                if (tagname.equals(items.get(k).getTitle() + "_" + items.get(k).getPath())) {
                    tagList.add(items.get(k));
                }
            }
        }
        return tagList;
    }

    /**
     * Gives title order Z to A; reverseOrder always yields this, whatever order was shown before.
     */
    private ArrayList<VideoItem> sortByNameReversed(ArrayList<VideoItem> items) {
        ArrayList<VideoItem> tagList = sortByName(items);
        Collections.reverse(tagList);
        return tagList;
    }

    /**
     * Bubble-sorts the videos field in place by file length on disk, largest first. It swaps only
     * on a strictly smaller size, so equal sizes keep their order. File.length returns 0 for a
     * missing file, so such entries end up last. Each comparison reads two file lengths again, so
     * n items cost on the order of n squared size lookups.
     */
    private ArrayList<VideoItem> sortBySize() throws NumberFormatException {
        ArrayList<VideoItem> items = videos;
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 0; j < (items.size() - 1) - i; j++) {
                if (new File(items.get(j).getPath()).length() < new File(items.get(j + 1).getPath()).length()) {
                    Collections.swap(items, j, j + 1);
                }
            }
        }
        return items;
    }

    /**
     * Returns the number of selected videos as reported by the adapter, not the list size. It
     * returns 0 before onCreateView has created the adapter.
     */
    @Override
    public int getCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getSelectedCount();
    }

    /**
     * Needs onCreateView to have run, because it calls the adapter. The cleared list is handed
     * back to the adapter afterwards.
     */
    @Override
    public void deselectAll() {
        for (VideoItem video : videos) {
            video.setSelected(false);
        }
        adapter.setVideos(videos);
    }

    @Override
    public void setColumns(int orientation) {
        updateLayoutManager(orientation);
    }

    @Override
    public void sortByNameAscending() {
        if (videos != null && videos.size() > 0) {
            videos = sortByName(videos);
            adapter.setVideos(videos);
        }
    }

    @Override
    public void sortBySizeDescending() {
        if (videos != null && videos.size() > 0) {
            // sortBySize reorders the videos list itself and returns it, so this assignment keeps
            // the same object.
            videos = sortBySize();
            adapter.setVideos(videos);
        }
    }

    @Override
    public void reverseOrder() {
        if (videos != null && videos.size() > 0) {
            videos = sortByNameReversed(videos);
            adapter.setVideos(videos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.avp_fragment_video_list, container, false);
        // The view lookup must come before setupLayoutManager, and the adapter must exist before
        // loadVideos, whose branches call adapter.setVideos.
        recyclerView = view.findViewById(R.id.recyclerView);
        setupLayoutManager(getOrientation());
        adapter = new VideoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadVideos();
        return view;
    }
}
