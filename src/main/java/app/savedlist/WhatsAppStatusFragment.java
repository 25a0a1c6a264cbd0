/*
 * Scans the device's status media folder on external storage for files whose names contain either
 * of two filters, sorts them newest first into the shared static list StoryConstants.statuses, and
 * shows them in a grid with Glide thumbnails. LoadStatusesTask fills that list off the main
 * thread, then builds a StatusAdapter that reads the same list by position. onCreateView must run
 * before any load, because the task touches gridView, swipeRefreshLayout and emptyLayout. Tapping
 * a cell shows an ad and then opens the viewer activity with the cell's position, and a row's
 * download button copies the file into the save folder and records it so the row shows as saved.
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
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_VideoViewerActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.DownloadRecords;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryConstants;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils.StoryFileUtils;

import model.StatusItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint({"WrongConstant"})
public class WhatsAppStatusFragment extends Fragment {
    // Static, so the flag is shared by every instance of this fragment; onResume clears it after
    // acting on it.
    private static boolean needsReload = false;
    StatusAdapter adapter;
    // Set only when the viewer is opened from an ad callback, holding the last tapped cell and its
    // index.
    View clickedView;
    int clickedPosition;
    private GridView gridView;

    private ActionMode actionMode;

    LinearLayout emptyLayout;
    SwipeRefreshLayout swipeRefreshLayout;

    public WhatsAppStatusFragment() {
    }

    // With the flag clear the list is rebuilt on a background task; with it set and a non-empty
    // list the list is rebuilt synchronously on the main thread and the existing adapter is
    // refreshed, which needs an adapter created by an earlier task; otherwise the empty layout is
    // shown.
    @Override
    public void onResume() {
        super.onResume();
        if (!needsReload) {
            new LoadStatusesTask().execute();
        } else if (StoryConstants.statuses.size() > 0) {
            loadStatuses();
            sortStatuses();
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        needsReload = false;
    }

    // Clears the shared list first, so a scan that finds nothing leaves it empty rather than
    // stale.
    public void loadStatuses() {
        StoryConstants.statuses.clear();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory());
        StringBuilder statusPath = new StringBuilder();
        // The storage-root folder is preferred when it exists as a directory; otherwise the scan
        // falls back to the folder under Android/media, and the log records which one was chosen.
        statusPath.append(Environment.getExternalStorageDirectory());
        statusPath.append("/WhatsApp/Media/.Statuses/");
        File file = new File(statusPath.toString());
        String path;
        if (file.exists() && file.isDirectory()) {
            stringBuilder.append("/WhatsApp/Media/.Statuses/");
            path = "1";
        } else {
            stringBuilder.append("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
            path = "2";
        }
        Log.e("abcd", path);
        file = new File(stringBuilder.toString());
        // If neither folder is a directory, nothing is added and the list stays empty.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles() returns null when the folder can't be read
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    // A file is kept when its name contains either filter string; other files in
                    // the folder are skipped.
                    if (listFiles[i].getName().contains(StoryConstants.STATUS_FILTER_A) || listFiles[i].getName().contains(StoryConstants.STATUS_FILTER_B)) {
                        StatusItem statusItem = new StatusItem();
                        statusItem.setName(listFiles[i].getName());
                        statusItem.setPath(listFiles[i].getPath());
                        // File.lastModified returns 0 for a file that vanished or can't be read,
                        // so such an item sorts last.
                        statusItem.setTimestamp(new File(listFiles[i].getPath()).lastModified());
                        StoryConstants.statuses.add(statusItem);
                    }
                }
            }
        }
    }

    // Sorts in place with the newer timestamp first: comparing items stamped 100 and 200,
    // statusItem2 has the larger value, so compare returns 1 and the 200 item goes ahead of the
    // 100 item.
    public void sortStatuses() {
        Collections.sort(StoryConstants.statuses, new Comparator<StatusItem>() {
            @Override
            public int compare(StatusItem statusItem, StatusItem statusItem2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Works out the sign by hand; both branches give the same descending order,
                    // and equal stamps return 0 so their relative order is kept.
                    int order = (statusItem2.getTimestamp() > statusItem.getTimestamp() ? 1 : (statusItem2.getTimestamp() == statusItem.getTimestamp() ? 0 : -1));
                    return order > 0 ? 1 : order < 0 ? -1 : 0;
                } else {
                    // Arguments are swapped relative to the natural order, which makes the sort
                    // descending.
                    return Long.valueOf(statusItem2.getTimestamp()).compareTo(Long.valueOf(statusItem.getTimestamp()));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Asks the host to route options-menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.hotp_recent, viewGroup, false);

        swipeRefreshLayout = inflate.findViewById(R.id.recentVideoSwipeRefreshLayout);
        // A pull to refresh starts a fresh background scan; onPostExecute stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new LoadStatusesTask().execute();
            }
        });

        gridView = inflate.findViewById(R.id.gvvideolist);
        emptyLayout = inflate.findViewById(R.id.llnomedia);

        return inflate;
    }

    // Runs loadStatuses and sortStatuses off the main thread, then on the main thread either wires
    // a new adapter and click handling or shows the empty layout.
    private class LoadStatusesTask extends AsyncTask<Void, Void, Void> {
        private LoadStatusesTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The grid lets go of the shared list while the background scan refills it.
            gridView.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadStatuses();
            sortStatuses();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The spinner is stopped whether or not any statuses were found.
            swipeRefreshLayout.setRefreshing(false);
            if (StoryConstants.statuses.size() > 0) {
                // A new adapter is made on every successful load, which replaces the download
                // records object and the checkbox state array.
                adapter = new StatusAdapter(getActivity());
                gridView.setAdapter(adapter);
                emptyLayout.setVisibility(View.GONE);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, final View itemView, final int position, long id) {
                        // alternate between the two ad types on each click
                        if (AllBtnActivity.clickCount % 2 == 0) {
                            ++AllBtnActivity.clickCount;
                            Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                            AdManager.getInstance(getActivity()).showAdOne(getActivity(), new AdManager.AdListener() {
                                @Override
                                public void onShow() {
                                    // The viewer starts only from the ad's onShow callback; the
                                    // position extra is the index into the shared list the grid is
                                    // showing.
                                    clickedView = itemView;
                                    clickedPosition = position;
                                    Intent intent = new Intent(getActivity(), HOTP_W_VideoViewerActivity.class);
                                    intent.putExtra(StoryConstants.EXTRA_POSITION, position);
                                    intent.putExtra(StoryConstants.EXTRA_FLAG, false);
                                    getActivity().startActivity(intent);

                                }
                            });

                        } else {

                            ++AllBtnActivity.clickCount;
                            Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                            AdManager.getInstance(getActivity()).showAdTwo(getActivity(), new AdManager.AdListener() {
                                @Override
                                public void onShow() {

                                    clickedView = itemView;
                                    clickedPosition = position;
                                    Intent intent = new Intent(getActivity(), HOTP_W_VideoViewerActivity.class);
                                    intent.putExtra(StoryConstants.EXTRA_POSITION, position);
                                    intent.putExtra(StoryConstants.EXTRA_FLAG, false);
                                    getActivity().startActivity(intent);

                                }
                            });


                        }
                    }
                });


            } else {
                // The shared list is replaced with a fresh empty one rather than left as whatever
                // the scan produced.
                StoryConstants.statuses = new ArrayList<>();
                StoryConstants.statuses.clear();
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Adapter over the shared static list, so any change to StoryConstants.statuses shows up on
    // the next notifyDataSetChanged or rebind.
    private class StatusAdapter extends BaseAdapter {
        Context context;
        /**
         * Indexed by grid position and read only while an action mode is active.
         */
        public boolean[] checkedStates;
        /**
         * Keyed by the source file name, it decides whether a row shows the download button or the
         * saved icon.
         */
        DownloadRecords statusStore;

        /**
         * Together with getViewTypeCount this gives each position its own view type, so a recycled
         * row handed back to getView was built for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        public StatusAdapter(FragmentActivity fragmentActivity) {
            this.context = fragmentActivity;
            this.statusStore = new DownloadRecords(fragmentActivity);
        }

        @Override
        public int getCount() {
            return StoryConstants.statuses.size();
        }

        /**
         * Returns the position itself, not the StatusItem; callers look items up in
         * StoryConstants.statuses.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View row;
            ViewHolder viewHolder;
            // A new row is inflated and its child views cached in a ViewHolder on the tag, so
            // recycled rows skip the findViewById calls.
            if (view == null) {
                row = LayoutInflater.from(this.context).inflate(R.layout.hotp_w_video_row, null);
                viewHolder = new ViewHolder();
                viewHolder.thumbnail = row.findViewById(R.id.imgView);
                viewHolder.downloadButton = row.findViewById(R.id.imgdownload);
                viewHolder.savedIcon = row.findViewById(R.id.imgsaved);
                viewHolder.checkBox = row.findViewById(R.id.grid_item_checkbox1);

                row.setTag(viewHolder);
            } else {
                row = view;
                viewHolder = (ViewHolder) view.getTag();
            }

            if (actionMode != null) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);

                viewHolder.checkBox.setChecked(checkedStates[position]);
                viewHolder.checkBox.setTag(position);
                viewHolder.checkBox.setOnCheckedChangeListener(null);

            } else {
                viewHolder.checkBox.setVisibility(View.GONE);

            }

            if (actionMode != null) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(checkedStates[position]);
                viewHolder.checkBox.setTag(position);
                viewHolder.checkBox.setOnCheckedChangeListener(null);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind, so it writes to this row's position in
            // checkedStates and mirrors the state into the grid's item-checked state.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        checkedStates[position] = isChecked;
                    } else {
                        checkedStates[position] = isChecked;
                    }
                    getFragment().gridView.setItemChecked(position, isChecked);
                }
            });
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The file name and path are read again from the shared list at click time,
                    // using the position captured when the row was bound.
                    File file = new File(StoryConstants.statuses.get(position).getPath());
                    File createSavedFile = StoryFileUtils.createSavedFile(WhatsAppStatusFragment.this.getActivity(), StoryConstants.SAVE_FOLDER, StoryFileUtils.buildSavedFileName(new File(StoryConstants.statuses.get(position).getPath()).getName()));
                    try {
                        StoryFileUtils.copyFile(file, createSavedFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed copy the partly written target is deleted and nothing is
                        // recorded, so the row keeps its download button.
                        createSavedFile.delete();
                        Toast.makeText(context, "Status not downloaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The record is written only after a successful copy, linking the source name
                    // to the saved file name that isDownloaded checks later.
                    statusStore.addRecord(StoryConstants.statuses.get(position).getName(), createSavedFile.getName());
                    viewHolder.downloadButton.setVisibility(View.GONE);
                    viewHolder.savedIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Status downloaded", Toast.LENGTH_SHORT).show();
                }
            });
            Glide.with(this.context).load(StoryConstants.statuses.get(position).getPath()).into(viewHolder.thumbnail);
            // Icon visibility is set on every bind, since a recycled row may still show the icon
            // state of the file it showed before.
            if (this.statusStore.isDownloaded(StoryConstants.statuses.get(position).getName())) {
                viewHolder.downloadButton.setVisibility(View.GONE);
                viewHolder.savedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
                viewHolder.savedIcon.setVisibility(View.GONE);
            }
            return row;
        }

        private WhatsAppStatusFragment getFragment() {
            return WhatsAppStatusFragment.this;
        }

        /**
         * Caches the four child views of one inflated row.
         */
        public class ViewHolder {
            AppCompatCheckBox checkBox;
            ImageView thumbnail;
            ImageView downloadButton;
            ImageView savedIcon;

        }
    }
}
