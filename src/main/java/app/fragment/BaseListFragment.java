/*
 * Defines the list operations shared by list fragments: selection, count, column layout, video
 * input and sorting. Each default does nothing, and getCount returns zero.
 */
package app.fragment;

import java.util.ArrayList;

import model.VideoItem;

public abstract class BaseListFragment extends BaseFragment {
    public void deselectAll() {
    }

    public int getCount() {
        return 0;
    }

    public void reverseOrder() {
    }

    public void setColumns(int orientation) {
    }

    public void setVideos(ArrayList<VideoItem> videos) {
    }

    public void sortByNameAscending() {
    }

    public void sortBySizeDescending() {
    }
}
