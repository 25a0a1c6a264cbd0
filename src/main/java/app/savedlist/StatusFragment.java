/*
 * Shows status images and videos found on external storage in a grid, lets the user copy one to a
 * save folder, and opens a viewer after an ad callback. LoadStatusesTask detaches the grid, scans
 * and sorts files into the shared StoryConstants.statusItems list off the main thread, then
 * attaches a new StatusAdapter that reads that same list by position. Swipe-to-refresh and
 * onResume both start scans. The static statusesLoaded flag chooses between a background reload
 * and an in-place refresh on resume.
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_ImageViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.SavedFileItem;

@SuppressLint("WrongConstant")
public class StatusFragment extends Fragment {
    /**
     * Static, so its value outlives any one fragment instance; onResume reads it and then sets it
     * to false.
     */
    private static boolean statusesLoaded = false;
    private ActionMode actionMode;
    StatusAdapter adapter;
    /**
     * Set together with clickedView only inside the ad callbacks, just before the viewer activity
     * is started.
     */
    int clickedPosition;
    View clickedView;
    LinearLayout emptyView;
    private GridView gridView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Each execution rebuilds the shared list in the background and rebinds the grid on the main
     * thread when done.
     */
    private class LoadStatusesTask extends AsyncTask<Void, Void, Void> {
        private LoadStatusesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid lets go of the shared list while the background scan refills it.
            StatusFragment.this.gridView.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The scan must come before the sort, since sorting reorders whatever the scan just
            // put into the shared list.
            StatusFragment.this.loadStatuses();
            StatusFragment.this.sortStatuses();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner stops whether or not any files were found.
            StatusFragment.this.swipeRefresh.setRefreshing(false);
            // When files were found, a fresh adapter is built for every scan and the no-media view
            // is hidden. When none were found, the no-media view is shown instead.
            if (StoryConstants.statusItems.size() > 0) {
                StatusFragment.this.adapter = new StatusAdapter(StatusFragment.this.getActivity());
                StatusFragment.this.gridView.setAdapter(StatusFragment.this.adapter);
                StatusFragment.this.emptyView.setVisibility(View.GONE);
                StatusFragment.this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                        // Alternates between the two ad calls on every item click.
                        int adTurn = AllBtnActivity.clickCount % 2;
                        AllBtnActivity.clickCount++;
                        if (adTurn == 0) {
                            Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                            AdManager.getInstance(StatusFragment.this.getActivity()).showAd(StatusFragment.this.getActivity(), new AdManager.AdListener() {
                                @Override
                                public void onShow() {
                                    // The viewer opens only once the ad manager calls onShow. The
                                    // extra carries the grid index, which is an index into the
                                    // sorted shared list.
                                    StatusFragment.this.clickedView = view;
                                    StatusFragment.this.clickedPosition = position;
                                    Intent intent = new Intent(StatusFragment.this.getActivity(), HOTP_W_ImageViewerActivity.class);
                                    intent.putExtra(StoryConstants.EXTRA_POSITION, position);
                                    StatusFragment.this.getActivity().startActivity(intent);
                                }
                            });
                            return;
                        }
                        Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                        AdManager.getInstance(StatusFragment.this.getActivity()).showAdFallback(StatusFragment.this.getActivity(), new AdManager.AdListener() {
                            @Override
                            public void onShow() {
                                StatusFragment.this.clickedView = view;
                                StatusFragment.this.clickedPosition = position;
                                Intent intent = new Intent(StatusFragment.this.getActivity(), HOTP_W_ImageViewerActivity.class);
                                intent.putExtra(StoryConstants.EXTRA_POSITION, position);
                                StatusFragment.this.getActivity().startActivity(intent);
                            }
                        });
                    }
                });
            } else {
                // The empty branch swaps in a new list object before showing the no-media view.
                StoryConstants.statusItems = new ArrayList<>();
                StoryConstants.statusItems.clear();
                StatusFragment.this.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.hotp_w_imagefregment, viewGroup, false);
        this.swipeRefresh = inflate.findViewById(R.id.recentImageSwipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull starts a new task; that task's onPostExecute is what stops the refresh
                // spinner.
                new LoadStatusesTask().execute();
            }
        });
        this.gridView = inflate.findViewById(R.id.gvimagelist);
        this.emptyView = inflate.findViewById(R.id.llnomedia);
        return inflate;
    }

    public StatusFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A false flag starts the background scan. Otherwise an empty list shows the no-media
        // view, and an existing adapter is refreshed by rescanning and re-sorting on the main
        // thread and then notifying it.
        if (!statusesLoaded) {
            new LoadStatusesTask().execute();
        } else if (StoryConstants.statusItems.size() <= 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else if (this.adapter != null) {
            loadStatuses();
            sortStatuses();
            this.adapter.notifyDataSetChanged();
        }
        // The flag is cleared at the end of every resume, whatever branch ran.
        statusesLoaded = false;
    }

    /**
     * Rebuilds the shared StoryConstants.statusItems list in place, so every reader of that list
     * sees the new contents. Runs on a background thread from LoadStatusesTask and on the main
     * thread from onResume.
     */
    public void loadStatuses() {
        String folderTag;
        StoryConstants.statusItems.clear();
        // The first folder is used when it exists as a directory; otherwise the path under
        // Android/media is scanned. folderTag only records in the log which of the two was chosen,
        // "1" for the first and "2" for the second.
        String statusFolder = "/WhatsApp/Media/.Statuses/";
        File file = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
        StringBuilder logBuilder = new StringBuilder();
        if (file.exists() && file.isDirectory()) {
            folderTag = "1";
        } else {
            folderTag = "2";
            statusFolder = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
        }
        logBuilder.append(folderTag);
        logBuilder.append(statusFolder);
        Log.e("abcd", logBuilder.toString());
        File statusDir = new File(Environment.getExternalStorageDirectory() + statusFolder);
        if (statusDir.isDirectory()) {
            File[] listFiles = statusDir.listFiles();
            // listFiles returns null on an I/O error; the method then returns with the shared list
            // left empty by the clear above.
            if (listFiles == null) {
                return;
            }
            for (int i = 0; i < listFiles.length; i++) {
                // A file is kept when its name contains any of the three filter strings anywhere,
                // not just at the end. Each kept entry starts unselected and takes its
                // last-modified time as its date.
                if (listFiles[i].getName().contains(StoryConstants.imageFilter) || listFiles[i].getName().contains(StoryConstants.videoFilter) || listFiles[i].getName().contains(StoryConstants.gifFilter)) {
                    SavedFileItem savedFileItem = new SavedFileItem();
                    savedFileItem.setName(listFiles[i].getName());
                    savedFileItem.setPath(listFiles[i].getPath());
                    savedFileItem.setDate(new File(listFiles[i].getPath()).lastModified());
                    savedFileItem.setSelected(false);
                    StoryConstants.statusItems.add(savedFileItem);
                }
            }
        }
    }

    /**
     * Orders the shared list newest first. For dates 100 and 200, comparing the 100 item to the
     * 200 item returns 1, so the 200 item sorts ahead. Both branches give this descending order,
     * and equal dates compare as 0.
     */
    public void sortStatuses() {
        Collections.sort(StoryConstants.statusItems, new Comparator<SavedFileItem>() {
            @Override
            public int compare(SavedFileItem savedFileItem, SavedFileItem savedFileItem2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return savedFileItem2.getDate() > savedFileItem.getDate() ? 1 : savedFileItem2.getDate() == savedFileItem.getDate() ? 0 : -1;
                }
                return Long.valueOf(savedFileItem2.getDate()).compareTo(Long.valueOf(savedFileItem.getDate()));
            }
        });
    }

    private class StatusAdapter extends BaseAdapter {
        /**
         * Per-position checked state, indexed by the same position as the shared list.
         */
        public boolean[] selected;
        Context context;
        /**
         * Records which status names have been saved; getView asks it whether to show the download
         * button or the saved icon.
         */
        DownloadRecords statusStore;

        @Override
        public int getCount() {
            return StoryConstants.statusItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item, not the list entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every position is its own view type, so the grid only hands back a recycled row that was
         * built for that same position. A list of 5 items gives 5 types.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        public StatusAdapter(FragmentActivity activity) {
            this.context = activity;
            this.statusStore = new DownloadRecords(activity);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View row;
            final ViewHolder currentHolder;
            // A new row is inflated and its child views cached in a ViewHolder stored as the row's
            // tag; a recycled row reuses that holder.
            if (view == null) {
                row = LayoutInflater.from(this.context).inflate(R.layout.hotp_w_image_row, null);
                currentHolder = new ViewHolder();
                currentHolder.imageView = row.findViewById(R.id.imgView);
                currentHolder.checkBox = row.findViewById(R.id.grid_item_checkbox);
                currentHolder.downloadButton = row.findViewById(R.id.imgdownload);
                currentHolder.savedIcon = row.findViewById(R.id.imgsaved);
                row.setTag(currentHolder);
            } else {
                row = view;
                currentHolder = (ViewHolder) view.getTag();
            }
            // Checkboxes are visible only while an action mode is active, and then show
            // selected[position].
            if (StatusFragment.this.actionMode != null) {
                currentHolder.checkBox.setVisibility(View.VISIBLE);
                currentHolder.checkBox.setChecked(this.selected[position]);
                currentHolder.checkBox.setTag(position);
                currentHolder.checkBox.setOnCheckedChangeListener(null);
            } else {
                currentHolder.checkBox.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so the checkbox writes to the position it
            // is currently showing and keeps the grid's checked state in step.
            currentHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        StatusAdapter.this.selected[position] = isChecked;
                    } else {
                        StatusAdapter.this.selected[position] = isChecked;
                    }
                    StatusFragment.this.gridView.setItemChecked(position, isChecked);
                }
            });
            currentHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The source path is read from the shared list at click time. The target file
                    // comes from StoryFileUtils.getOutputFile under the save folder.
                    File file = new File(StoryConstants.statusItems.get(position).getPath());
                    File outputFile = StoryFileUtils.getOutputFile(StatusFragment.this.getActivity(), StoryConstants.SAVE_FOLDER);
                    try {
                        StoryFileUtils.copyFile(file, outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        Toast.makeText(StatusAdapter.this.context, "Status not downloaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The status name is recorded only after a successful copy, which makes later
                    // binds of this item show the saved icon.
                    StatusAdapter.this.statusStore.addRecord(StoryConstants.statusItems.get(position).getName(), outputFile.getName());
                    currentHolder.downloadButton.setVisibility(View.GONE);
                    currentHolder.savedIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(StatusAdapter.this.context, "Status downloaded", Toast.LENGTH_SHORT).show();
                }
            });
            // The thumbnail is loaded from the file path. The download state below is re-derived
            // from statusStore on each bind, so a reused row does not keep the icons of its
            // previous item.
            Glide.with(this.context).load(StoryConstants.statusItems.get(position).getPath()).into(currentHolder.imageView);
            if (this.statusStore.isDownloaded(StoryConstants.statusItems.get(position).getName())) {
                currentHolder.downloadButton.setVisibility(View.GONE);
                currentHolder.savedIcon.setVisibility(View.VISIBLE);
            } else {
                currentHolder.downloadButton.setVisibility(View.VISIBLE);
                currentHolder.savedIcon.setVisibility(View.GONE);
            }
            return row;
        }

        /**
         * Caches the four child views of a grid row so getView need not look them up again.
         */
        public class ViewHolder {
            AppCompatCheckBox checkBox;
            ImageView imageView;
            ImageView downloadButton;
            ImageView savedIcon;

            public ViewHolder() {
            }
        }
    }
}
