/*
 * Shows a grid of media files found in a folder under the public DCIM directory, loaded by a
 * background task on first resume and on pull-to-refresh. The scan fills the shared static list
 * StoryConstants.statusFiles, sorted newest first, and the grid adapter reads that list directly
 * by position, so the list and adapter must change together. Tapping an item shows one of two
 * alternating ads, and the ad's onShow callback opens either a video viewer with the entry's path
 * and name or an image viewer with the entry's index among images only. Starting a viewer sets a
 * flag so the next resume rescans on the calling thread and notifies the existing adapter instead
 * of building a new one.
 */
package app.savedlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_SaveImageViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_VideoViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;

import model.SavedFileItem;
import model.StatusFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("WrongConstant")
public class SavedListFragment extends Fragment {

    private GridView gridView;
    /**
     * Created only in LoadFilesTask.onPostExecute when the scan finds files; the viewer branch of
     * onResume calls notifyDataSetChanged on it, so it relies on an earlier load having set it.
     */
    GridAdapter adapter;
    /**
     * Set when this fragment starts a viewer so its next resume reuses the list instead of running
     * a full background reload. A recreated fragment starts without it and loads in full.
     */
    private boolean fromViewer = false;
    /**
     * Image-only copy of the shared list, rebuilt on each image tap so an index into it can be
     * sent to the image viewer; video entries are left out, so its positions differ from the
     * grid's.
     */
    public ArrayList<SavedFileItem> filteredItems = new ArrayList<>();
    SwipeRefreshLayout swipeRefresh;
    /**
     * Static, so it outlives this instance; each onCreateView rebinds it to the newly inflated
     * view, and it is shown whenever a load finds no files.
     */
    public static LinearLayout noMediaView;
    /**
     * Holds the tapped file's name, taken from getName, which is matched against the names in
     * filteredItems.
     */
    String selectedPath;
    /**
     * Index in filteredItems of the tapped image, read by the ad callback when it builds the
     * viewer intent.
     */
    int selectedIndex;
    int clickedPosition;
    View clickedView;

    /**
     * Every activity started through this fragment, including the viewers opened from the ad
     * callbacks, marks the next resume as a return from a viewer.
     */
    @Override
    public void startActivity(Intent intent) {
        fromViewer = true;
        super.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from a viewer the scan and sort run here on the calling thread and the
        // existing adapter redraws, keeping the grid's current adapter; the size check uses the
        // list as it stood before the viewer opened.
        if (!fromViewer) {
            new LoadFilesTask().execute();
        } else if (StoryConstants.statusFiles.size() > 0) {
            loadStatusFiles();
            sortByDate();
            adapter.notifyDataSetChanged();
        } else {
            noMediaView.setVisibility(View.VISIBLE);
        }
        // Cleared on every resume, so only the resume right after a viewer launch takes the
        // shortcut.
        fromViewer = false;
    }

    /**
     * Copies path, name and saved flag of each non-video entry, keeping the shared list's date
     * order. Example: shared list [video, image A, video, image B] gives [A, B], so grid position
     * 3 maps to index 1 here.
     */
    public void buildFilteredList() {
        filteredItems.clear();
        for (int i = 0; i < StoryConstants.statusFiles.size(); i++) {
            if (!StoryConstants.statusFiles.get(i).isVideo()) {
                StatusFile statusFile = StoryConstants.statusFiles.get(i);
                SavedFileItem item = new SavedFileItem();
                item.setPath(statusFile.getPath());
                item.setName(statusFile.getName());
                item.setSaved(statusFile.isSaved());
                filteredItems.add(item);
            }
        }
    }

    /**
     * Replaces the shared list with entries from the DCIM folder; the list is cleared first, so a
     * missing or unreadable folder leaves it empty. Each entry stores its file's last-modified
     * time, which sortByDate orders by.
     */
    public void loadStatusFiles() {
        StoryConstants.statusFiles.clear();
        String snapsPath = StoryConstants.folderSuffix;
        // The suffix is joined by string concatenation onto the DCIM path, so it must carry its
        // own leading separator.
        File myDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + snapsPath);
        if (myDirectory.isDirectory()) {
            StatusFile statusFile;
            File allFiles[] = myDirectory.listFiles();
            // listFiles returns null when the folder cannot be read, leaving the list empty.
            if (allFiles == null) {
                return;
            }
            for (int i = 0; i < allFiles.length; i++) {
                // The file name tags decide whether an entry is listed as a video, as an image, or skipped
                if ((allFiles[i].getName().contains(StoryConstants.photoTagA) ||
                        allFiles[i].getName().contains(StoryConstants.photoTagB)) &&
                        allFiles[i].getName().contains(StoryConstants.videoTagA)) {
                    // A name that meets both conditions takes this first branch and is listed as a
                    // video; names meeting neither are not added.
                    statusFile = new StatusFile();
                    statusFile.setName(allFiles[i].getName());
                    statusFile.setPath(allFiles[i].getPath());
                    statusFile.setDate(new File(allFiles[i].getPath()).lastModified());
                    statusFile.setVideo(true);
                    StoryConstants.statusFiles.add(statusFile);
                } else if ((allFiles[i].getName().contains(StoryConstants.photoTagC) ||
                        allFiles[i].getName().contains(StoryConstants.photoTagD) ||
                        allFiles[i].getName().contains(StoryConstants.videoTagB)) &&
                        allFiles[i].getName().contains(StoryConstants.videoTagC)) {
                    statusFile = new StatusFile();
                    statusFile.setName(allFiles[i].getName());
                    statusFile.setPath(allFiles[i].getPath());
                    statusFile.setDate(new File(allFiles[i].getPath()).lastModified());
                    statusFile.setVideo(false);
                    // Only image entries set the saved flag here; video entries keep the default
                    // that StatusFile gives them.
                    statusFile.setSaved(false);
                    StoryConstants.statusFiles.add(statusFile);
                }
            }
        }
    }

    /**
     * Both branches order newest first: the first returns 1 when rhs is newer, the second compares
     * rhs's date with lhs's. Example: dates 100 and 200 sort as 200, then 100.
     */
    public void sortByDate() {
        Collections.sort(StoryConstants.statusFiles, new Comparator<StatusFile>() {
            @Override
            public int compare(StatusFile lhs, StatusFile rhs) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return rhs.getDate() > lhs.getDate() ? 1 : (rhs.getDate() == lhs.getDate() ? 0 : -1);
                else {
                    Long lmod = rhs.getDate();
                    Long rmod = lhs.getDate();
                    return lmod.compareTo(rmod);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Only binds views and the refresh listener; the first load starts from onResume, which runs
     * after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotp_w_saved_list_fragment, container, false);
        swipeRefresh = view.findViewById(R.id.saveImageSwipeRefreshLayout);
        // A pull runs the same full background load as a first resume; onPostExecute stops the
        // spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadFilesTask().execute();
            }
        });
        gridView = view.findViewById(R.id.gvsavedlist);
        noMediaView = view.findViewById(R.id.llnomedia);
        return view;
    }

    /**
     * Scans and sorts off the main thread, then on the main thread either builds a fresh adapter
     * with click handling or shows the empty view. The shared list is rewritten in the background
     * while the grid has no adapter, which onPreExecute arranges.
     */
    private class LoadFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid lets go of the shared list while the background scan refills it.
            gridView.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadStatusFiles();
            sortByDate();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner is stopped on both outcomes, including loads that no pull started.
            swipeRefresh.setRefreshing(false);
            if (StoryConstants.statusFiles.size() > 0) {
                // A new adapter is made per load; it keeps no copy and reads the shared list on
                // each call.
                adapter = new GridAdapter(getActivity());
                gridView.setAdapter(adapter);
                noMediaView.setVisibility(View.GONE);

                // The listener looks entries up in the shared list at click time, so a position
                // matches the grid only while that list is unchanged since this load.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {

                        clickedView = view;
                        clickedPosition = position;
                        // Videos open the video viewer with the entry's own path and name; images
                        // go through the filtered list so the viewer gets an index among images
                        // only.
                        if (StoryConstants.statusFiles.get(position).isVideo()) {

                            {

                                // Clicks alternate between the two ad placements
                                if(AllBtnActivity.clickCount%2==0) {
                                    // The pre-increment moves the counter before the ad shows, so
                                    // the next tap takes the other branch. Example: count 0 logs 1
                                    // and uses the primary ad, and the next tap sees 1 and uses
                                    // the secondary ad.
                                    Log.e("aks","admob1"+ ++AllBtnActivity.clickCount);

                                    // The viewer opens only from the ad's onShow callback;
                                    // position is final so that callback can still read it.
                                    AdManager.getInstance(getActivity()).showPrimaryAd(getActivity(), new AdManager.AdListener() {
                                        @Override
                                        public void onShow() {
                                            Intent intent = new Intent(getActivity(), HOTP_W_VideoViewerActivity.class);
                                            // The extra keyed EXTRA_NAME carries the path and the
                                            // one keyed EXTRA_PATH carries the name, so the viewer
                                            // receives them in this pairing.
                                            intent.putExtra(StoryConstants.EXTRA_NAME, StoryConstants.statusFiles.get(position).getPath());
                                            intent.putExtra(StoryConstants.EXTRA_PATH, StoryConstants.statusFiles.get(position).getName());
                                            // This startActivity is the fragment's override, so
                                            // fromViewer is set as well.
                                            intent.putExtra(StoryConstants.EXTRA_FROM_VIEWER, true);
                                            startActivity(intent);
                                        }
                                    });

                                }
                                else
                                {
                                    Log.e("aks","admob2"+ ++AllBtnActivity.clickCount);
                                    // Same launch as the primary branch, through the secondary
                                    // placement.
                                    AdManager.getInstance(getActivity()).showSecondaryAd(getActivity(), new AdManager.AdListener() {
                                        @Override
                                        public void onShow() {
                                            Intent intent = new Intent(getActivity(), HOTP_W_VideoViewerActivity.class);
                                            intent.putExtra(StoryConstants.EXTRA_NAME, StoryConstants.statusFiles.get(position).getPath());
                                            intent.putExtra(StoryConstants.EXTRA_PATH, StoryConstants.statusFiles.get(position).getName());
                                            intent.putExtra(StoryConstants.EXTRA_FROM_VIEWER, true);
                                            startActivity(intent);
                                        }
                                    });

                                }



                            }
                        } else {
                            // Rebuilt on every image tap so it matches the current shared list.
                            buildFilteredList();
                            selectedPath = StoryConstants.statusFiles.get(position).getName();
                            // The loop keeps scanning after a match, so with duplicate names the
                            // last match wins; with no match selectedIndex keeps its earlier
                            // value, 0 at first.
                            for (int i = 0; i < filteredItems.size(); i++) {
                                if (filteredItems.get(i).getName().equals(selectedPath)) {
                                    selectedIndex = i;
                                }
                            }


                            {


                                // Uses the same counter as the video branch, so video and image
                                // taps alternate together.
                                if(AllBtnActivity.clickCount%2==0) {
                                    Log.e("aks","admob1"+ ++AllBtnActivity.clickCount);

                                    AdManager.getInstance(getActivity()).showPrimaryAd(getActivity(), new AdManager.AdListener() {
                                        @Override
                                        public void onShow() {
                                            Intent intent = new Intent(getActivity(), HOTP_W_SaveImageViewerActivity.class);

                                            intent.putExtra(StoryConstants.EXTRA_POSITION, selectedIndex);
                                            intent.putExtra(StoryConstants.EXTRA_FROM_VIEWER, true);
                                            startActivity(intent);
                                        }
                                    });

                                }
                                else
                                {
                                    Log.e("aks","admob2"+ ++AllBtnActivity.clickCount);
                                    AdManager.getInstance(getActivity()).showSecondaryAd(getActivity(), new AdManager.AdListener() {
                                        @Override
                                        public void onShow() {
                                            Intent intent = new Intent(getActivity(), HOTP_W_SaveImageViewerActivity.class);

                                            intent.putExtra(StoryConstants.EXTRA_POSITION, selectedIndex);
                                            intent.putExtra(StoryConstants.EXTRA_FROM_VIEWER, true);
                                            startActivity(intent);
                                        }
                                    });

                                }



                            }




                        }
                    }
                });
            } else {
                // No files found: the shared list is replaced by an empty one, the grid still has
                // no adapter from onPreExecute, and the empty view is shown.
                StoryConstants.statusFiles = new ArrayList<StatusFile>();
                StoryConstants.statusFiles.clear();
                noMediaView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads StoryConstants.statusFiles on every call instead of keeping its own list, so any
     * change to that list must be followed by notifyDataSetChanged or a new adapter.
     */
    private class GridAdapter extends BaseAdapter {
        Context context;

        public GridAdapter(FragmentActivity context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return StoryConstants.statusFiles.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry; click handling fetches entries from the
            // shared list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One view type: getView sets the image and the video badge on every call, so any
         * convertView can be reused, and the count stays right when the list grows.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each cell is inflated once and then reused; the holder stored as the tag saves
            // repeated findViewById calls.
            if (convertView == null) {
                // Inflated with a null parent, so the layout params of the item's root are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.hotp_w_saved_list_adapter, null);
                holder = new ViewHolder();
                holder.image = convertView.findViewById(R.id.imgView);
                holder.videoIcon = convertView.findViewById(R.id.imgVideo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Glide loads the file from its path; binding a reused view replaces the earlier
            // request for that ImageView.
            Glide.with(context).load(StoryConstants.statusFiles.get(position).getPath()).into(holder.image);

            // The badge is set on both branches, so a recycled cell never keeps a previous item's
            // visibility.
            if (StoryConstants.statusFiles.get(position).isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Cached child views of one grid cell, kept as that cell's tag.
         */
        public class ViewHolder {
            ImageView image;
            ImageView videoIcon;
        }
    }

}
