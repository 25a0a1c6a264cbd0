/*
 * Shows the device's videos grouped into folders in a RecyclerView, plus four shortcut buttons
 * that open other screens. onCreateView wires the buttons, picks a list or grid layout from the
 * orientation and LayoutPrefs, attaches a FolderAdapter and starts a VideoLoader. The loader's
 * success callback stores the videos in AppData, groups them with FolderUtils into the items field
 * and hands them to the adapter. The sort and column methods reorder or relayout that same items
 * list and push it to the adapter again, so they only act once a load has filled it. Three buttons
 * use a static click counter in AllBtnActivity to alternate between two interstitial ad calls
 * before navigating.
 */
package app.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_FolderListActivity;
import com.cyvalia.videodownloder.allvideo.AVP_VideoListActivity;
import com.cyvalia.videodownloder.allvideo.AppData;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_ReelsActivity;
import com.cyvalia.videodownloder.allvideo.VideoCall.SV_MainActivity;
import com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_activity.HOTP_W_MainActivity;
import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentGridLayoutManager;
import com.cyvalia.videodownloder.allvideo.customizeUI.AVP_WrapContentLinearLayoutManager;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;

import java.util.ArrayList;
import java.util.Collections;

import app.folder.ui.FolderAdapter;
import folder.FolderItem;
import folder.FolderUtils;
import media.LoadCallback;
import model.VideoItem;
import media.VideoLoader;

public class FolderListFragment extends BaseListFragment {
    /**
     * Folder list built from the last successful load; it is null until then, which is why the
     * sort methods check it.
     */
    ArrayList<FolderItem> items;
    FolderAdapter adapter;
    /**
     * Static, so each onCreateView replaces the value seen by every instance; both layout methods
     * use whichever view was stored last.
     */
    public static RecyclerView recyclerView;
    public static TextView emptyView;
    private ImageView playButton, statusButton, reelsButton, downButton;

    /**
     * Chooses a layout only when the host is AVP_FolderListActivity or AVP_VideoListActivity.
     * Under any other host, or an orientation that is neither landscape nor portrait, no layout
     * manager is set here. Grid mode gives 4 columns in landscape and 3 in portrait.
     */
    private void setupLayoutManager(int orientation) {
        if (getActivity() instanceof AVP_FolderListActivity || (getActivity() instanceof AVP_VideoListActivity)) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 4));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (LayoutPrefs.get(getActivity()).isGrid()) {
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 3));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            }
        }
    }

    private void loadFiles() {
        // The success callback replaces the shared AppData video list and rebuilds the folders
        // from it. The error path only prints the stack trace, so items and the adapter stay as
        // they were.
        new VideoLoader(getActivity()).load(new LoadCallback() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(ArrayList<VideoItem> videos) {
                AppData.getInstance().videos = videos;
                items = FolderUtils.buildFolders(videos);

                adapter.setFolders(items);
            }
        });
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Makes the same layout choice as setupLayoutManager, then hands items to the adapter again so
     * the rows are rebound under the new layout manager. Before the first load succeeds, items is
     * null and that is what the adapter receives.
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
                    recyclerView.setLayoutManager(new AVP_WrapContentGridLayoutManager(getActivity(), 3));
                } else {
                    recyclerView.setLayoutManager(new AVP_WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                }
            }
            adapter.setFolders(items);
        }
    }

    /**
     * Orders folders A to Z, ignoring case. It sorts string keys made of name, underscore and
     * path, then rebuilds the list by collecting, for each sorted key, the folders whose key
     * matches. Example: ("b", "/x/b") and ("A", "/y/A") give keys "b_/x/b" and "A_/y/A", so the A
     * folder comes first. Every key is checked against every folder, so the cost grows with the
     * square of the count. The result has one entry per folder only when no two folders share a
     * key.
     */
    private ArrayList<FolderItem> sortByName(ArrayList<FolderItem> folders) {
        ArrayList<FolderItem> tagList = new ArrayList<>();
        ArrayList<String> tagNames = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            tagNames.add(folders.get(i).getName() + "_" + folders.get(i).getPath());
        }
        // Because the path is part of the key, folders with the same name are ordered by path.
        Collections.sort(tagNames, String::compareToIgnoreCase);
        for (int j = 0; j < tagNames.size(); j++) {
            String tagname = tagNames.get(j);
            for (int k = 0; k < folders.size(); k++) {
                if (tagname.equals(folders.get(k).getName() + "_" + folders.get(k).getPath())) {
                    tagList.add(folders.get(k));
                }
            }
        }
        return tagList;
    }

    /**
     * Bubble-sorts the items field itself by video count, largest first. It swaps only on a
     * strictly smaller count, so folders with equal counts keep their relative order. Example:
     * counts [2, 5, 3] become [5, 2, 3] and then [5, 3, 2] in the first pass, and the second pass
     * changes nothing. It returns the same list object it sorted.
     */
    private ArrayList<FolderItem> sortBySize() {
        for (int i = 0; i < items.size() - 1; i++) {
            for (int j = 0; j < (items.size() - 1) - i; j++) {
                if (items.get(j).getVideos().size() < items.get(j + 1).getVideos().size()) {
                    Collections.swap(items, j, j + 1);
                }
            }
        }
        return items;
    }

    /**
     * Gives name order Z to A. reverseOrder uses this, so it always yields descending name order
     * rather than flipping the order on screen, for example after a size sort.
     */
    private ArrayList<FolderItem> sortByNameReversed(ArrayList<FolderItem> folders) {
        ArrayList<FolderItem> tagList = sortByName(folders);
        Collections.reverse(tagList);
        return tagList;
    }

    @Override
    public void setColumns(int orientation) {
        updateLayoutManager(orientation);
    }

    @Override
    public void sortByNameAscending() {
        // Does nothing before the first load or when there are no folders; otherwise the sorted
        // list replaces items and is sent to the adapter again.
        if (items != null && items.size() > 0) {
            items = sortByName(items);
            adapter.setFolders(items);
        }
    }

    @Override
    public void sortBySizeDescending() {
        if (items != null && items.size() > 0) {
            // sortBySize sorts items in place, so this assignment keeps the same list object.
            items = sortBySize();
            adapter.setFolders(items);
        }
    }

    @Override
    public void reverseOrder() {
        if (items != null && items.size() > 0) {
            items = sortByNameReversed(items);
            adapter.setFolders(items);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.avp_fragment_folder_list, container, false);
        playButton = view.findViewById(R.id.playBtn);
        downButton=view.findViewById(R.id.downBtn);
        statusButton=view.findViewById(R.id.statusBtn);
        reelsButton=view.findViewById(R.id.reelsBtn);
        playButton.setImageResource(R.drawable.playbtn_p);
        downButton.setImageResource(R.drawable.down);
        statusButton.setImageResource(R.drawable.statusbnt);
        reelsButton.setImageResource(R.drawable.reelsbtn);

        // The play button has an empty listener, so it accepts clicks but does nothing.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternate between the two ad placements on every click
                int showCount = (AllBtnActivity.clickCount) % 2;
                // Parity is read before the increment. With the counter at 0 the first placement
                // runs and the log shows 1; the next click gets the second placement. The counter
                // is a static field shared by all three buttons, so the alternation carries across
                // buttons rather than running per button.
                AllBtnActivity.clickCount++;
                if (showCount == 0) {

                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    // Navigation happens only inside onShow: the next screen starts, and this
                    // activity finishes, when the ad manager calls the listener, not straight
                    // after the click.
                    AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), SV_MainActivity.class));
                            // Finishing the host removes it from the back stack, so Back from the
                            // new screen does not return here.
                            getActivity().finish();

                        }
                    });

                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(getActivity()).showSecondInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), SV_MainActivity.class));
                            getActivity().finish();

                        }
                    });
                }


            }
        });

        // Same alternation as the download button, but it opens HOTP_W_MainActivity.
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int showCount = (AllBtnActivity.clickCount) % 2;
                AllBtnActivity.clickCount++;
                if (showCount == 0) {

                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), HOTP_W_MainActivity.class));
                            getActivity().finish();

                        }
                    });

                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(getActivity()).showSecondInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), HOTP_W_MainActivity.class));
                            getActivity().finish();

                        }
                    });
                }


            }
        });

        // Same alternation again, opening HOTP_ReelsActivity.
        reelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int showCount = (AllBtnActivity.clickCount) % 2;
                AllBtnActivity.clickCount++;
                if (showCount == 0) {

                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance(getActivity()).showInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), HOTP_ReelsActivity.class));
                            getActivity().finish();

                        }
                    });

                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance(getActivity()).showSecondInterstitialAd(getActivity(), new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            startActivity(new Intent(getActivity(), HOTP_ReelsActivity.class));
                            getActivity().finish();

                        }
                    });
                }
            }
        });

        // recyclerView must be found before setupLayoutManager, which uses it. The adapter must be
        // attached before loadFiles, whose callback calls adapter.setFolders.
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.txt_nodata);
        setupLayoutManager(getOrientation());
        adapter = new FolderAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadFiles();

        return view;
    }
}
