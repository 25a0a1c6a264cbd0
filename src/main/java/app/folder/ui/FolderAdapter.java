/*
 * Shows a static shared list of folders in a RecyclerView, with a native ad row at every adapter
 * position divisible by spanCount, including position 0, so each block of five rows is one ad
 * followed by four folders. getItemCount, getItemViewType and adjustPosition must agree on that
 * layout for bindFolderItem to reach the right folder. Tapping a folder, or choosing play from its
 * bottom-sheet menu, writes the folder and playlist into the AppData singleton and alternates
 * between two interstitial calls through the shared AllBtnActivity.clickCount, starting the next
 * screen from the ad's onShow callback. setFolders replaces the list and switches
 * FolderListFragment's static empty view and list.
 */
package app.folder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_PlayVideoActivity;
import com.cyvalia.videodownloder.allvideo.AVP_SearchActivity;
import com.cyvalia.videodownloder.allvideo.AVP_VideoListActivity;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.AppData;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;

import java.util.ArrayList;

import app.fragment.FolderListFragment;
import folder.FolderItem;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the same object as activity; the constructor only accepts an Activity, which is why
     * loadNativeAd can cast it back.
     */
    Context context;
    Activity activity;
    /**
     * Period of the ad slots, one ad row per spanCount adapter positions; it is static and never
     * changed in this class, so every adapter shares it.
     */
    private static int spanCount = 5;

    public FolderAdapter(Activity context) {
        this.context = context;
        this.activity = context;
    }

    // Maps an adapter position to a list position, skipping the ad slots
    private int adjustPosition(int position) {
        if (spanCount == 0) {
            return position;
        }
        // Subtracts the ads at positions 5, 10, ... up to this position, e.g. position 6 gives 6 -
        // 6/5 = 5; bindFolderItem then takes one more off for the ad at position 0, reaching
        // folders index 4.
        return position - position / spanCount;

    }

    private void openFolder(FolderItem folder, View view) {
        // The folder is stored in the singleton before any ad call, so it is already set by the
        // time the list screen is started.
        AppData.getInstance().mediaSource = folder;

        // Alternates between the two interstitial ad calls on every click
        int s = AllBtnActivity.clickCount % 2;
        // Being a static field on AllBtnActivity, the counter is not per adapter; e.g. clickCount
        // 3 gives s = 1, takes the alternate ad and leaves the count at 4.
        AllBtnActivity.clickCount += 1;

        if (s == 0) {
            Log.e("aks", "admob1" + AllBtnActivity.clickCount);
            // The next activity is started only inside onShow, so the screen change depends on the
            // ad manager calling that listener.
            AdManager.getInstance(activity).showAd(activity, new AdManager.AdListener() {
                @Override
                public void onShow() {

                    Intent intent = new Intent(context, AVP_VideoListActivity.class);
                    context.startActivity(intent);
                }


            });
        } else {
            Log.e("aks", "admob2" + AllBtnActivity.clickCount);
            AdManager.getInstance(activity).showAlternateAd(activity, new AdManager.AdListener() {
                @Override
                public void onShow() {

                    Intent intent = new Intent(context, AVP_VideoListActivity.class);
                    context.startActivity(intent);
                }


            });
        }

    }

    private void showOptionsClick(FolderItem folder, View view) {
        showOptionDialog(folder);
    }

    private void playFolderVideos(FolderItem folder, BottomSheetDialog bottomSheet, View view) {
        // A null folder or one without videos does nothing, which also keeps get(0) below from
        // failing and leaves the sheet open.
        if (folder == null) return;
        if (folder.getVideos() == null || folder.getVideos().size() == 0) return;

        // The whole folder becomes the playlist and its first video the current one before the
        // service is asked to prepare at the stored seekPosition.
        AppData.getInstance().playlist = folder.getVideos();
        AppData.getInstance().mediaSource = folder;
        AppData.getInstance().currentVideo = folder.getVideos().get(0);

        AppData.getInstance().videoService.prepareVideo(AppData.getInstance().seekPosition, false);
        // Same two-way ad alternation as openFolder, on the same counter, but the listener opens
        // the player screen instead of the folder list.
        int s = AllBtnActivity.clickCount % 2;
        AllBtnActivity.clickCount += 1;

        if (s == 0) {
            Log.e("aks", "admob1" + AllBtnActivity.clickCount);
            AdManager.getInstance(activity).showAd(activity, new AdManager.AdListener() {
                @Override
                public void onShow() {

                    Intent intent = new Intent(context, AVP_PlayVideoActivity.class);
                    context.startActivity(intent);
                }


            });
        } else {
            Log.e("aks", "admob2" + AllBtnActivity.clickCount);
            AdManager.getInstance(activity).showAlternateAd(activity, new AdManager.AdListener() {
                @Override
                public void onShow() {

                    Intent intent = new Intent(context, AVP_PlayVideoActivity.class);
                    context.startActivity(intent);
                }


            });
        }


        // These run as soon as the ad call returns, without waiting for onShow, so the sheet
        // closes at once.
        if (AppData.getInstance().videoService != null)
            AppData.getInstance().videoService.refreshPlayback();
        bottomSheet.dismiss();

    }

    /**
     * Same checks and singleton state as playFolderVideos, but it first turns on audio mode in
     * LayoutPrefs and shows no ad and opens no screen; it only prepares playback and closes the
     * sheet.
     */
    private void playFolderAudio(FolderItem folder, BottomSheetDialog bottomSheet, View view) {
        if (folder == null) return;
        if (folder.getVideos() == null || folder.getVideos().size() == 0) return;

        LayoutPrefs.getInstance(context).setAudioMode(true);
        AppData.getInstance().mediaSource = folder;
        AppData.getInstance().playlist = folder.getVideos();

        AppData.getInstance().currentVideo = folder.getVideos().get(0);

        AppData.getInstance().videoService.prepareVideo(AppData.getInstance().seekPosition, false);

        bottomSheet.dismiss();

    }

    /**
     * Row holding the container a native ad is loaded into; onCreateViewHolder builds one for
     * every view type 1 position.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        ViewGroup adContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.native_ad_container);

        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        FrameLayout llMain;
        protected TextView nameView;
        protected TextView pathView;
        protected TextView sizeView;
        protected ImageView optionView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            llMain = itemView.findViewById(R.id.ll_main);
            nameView = itemView.findViewById(R.id.txtFolderName);
            pathView = itemView.findViewById(R.id.txtFolderPath);
            sizeView = itemView.findViewById(R.id.txtFolderSize);
            optionView = itemView.findViewById(R.id.imageViewOption);

            // The selected state lets these text views scroll as a marquee when their layout asks
            // for one.
            nameView.setSelected(true);
            pathView.setSelected(true);
            sizeView.setSelected(true);
        }


    }

    private void loadNativeAd(NativeAdViewHolder holder, int position) {

        // Both listener callbacks are empty, so a shown or failed ad changes nothing else in the
        // row; the casts hold because the constructor only accepts an Activity.
        AdManager.getInstance((Activity) context).loadNativeAd((Activity) context, holder.adContainer, new AdManager.AdErrorListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdError() {

            }
        }, AdManager.NATIVE_AD_TYPE);


    }


    private void bindFolderItem(FolderViewHolder holder, int position) {
        // position arrives already shifted by adjustPosition; the minus one covers the ad at
        // position 0, e.g. adapter position 1 maps to folders index 0.
        FolderItem folderItem = folders.get(position - 1);
        holder.nameView.setText(folderItem.getName());
        holder.pathView.setText(folderItem.getPath());
        // Shows the number of videos, a space and the R.string.video text, e.g. 12 followed by
        // that label.
        holder.sizeView.setText(String.valueOf(folderItem.getVideos().size()).concat(" ").concat(context.getString(R.string.video)));

        // Each bind replaces both listeners, so a recycled holder acts on the folder it now shows.
        holder.itemView.setOnClickListener(view -> openFolder(folderItem, view));
        holder.optionView.setOnClickListener(view -> showOptionsClick(folderItem, view));

    }

    private void showOptionDialog(FolderItem folderItem) {
        // Inflated with a null parent because the bottom sheet takes the view through
        // setContentView.
        View contentView = activity.getLayoutInflater().inflate(R.layout.avp_folder_option_dialog, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);

        LinearLayout optionPlay = contentView.findViewById(R.id.option_play);
        // Both options receive the sheet so they can dismiss it once playback is prepared.
        optionPlay.setOnClickListener(view -> playFolderVideos(folderItem, bottomSheet, view));

        LinearLayout optionPlayAudio = contentView.findViewById(R.id.option_play_audio);
        optionPlayAudio.setOnClickListener(view -> playFolderAudio(folderItem, bottomSheet, view));


        bottomSheet.setContentView(contentView);
        bottomSheet.show();

    }

    @Override
    public int getItemCount() {
        // Extra rows for the ad slots plus the leading one
        int shft = 0;
        // Trace with spanCount 5: 8 folders give 8 / 4 = 2 extra ad rows plus the leading one, 11
        // rows with ads at 0, 5 and 10; fewer than 5 folders add only the leading ad, and an empty
        // list still yields one row.
        if (folders.size() > 0) {

            if (spanCount > 0 && folders.size() >= spanCount)
                shft = folders.size() / (spanCount - 1);
            else
                shft = 0;

        }
        return folders.size() + shft + 1;


    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0, 5, 10, ... are ads, the same slots adjustPosition skips.
        if (position % spanCount == 0) {
            return 1; // ad item
        } else {
            return 0; // folder item
        }
    }

    /**
     * Static, so one list is shared by every adapter instance; setFolders copies into it rather
     * than keeping the caller's list.
     */
    public static ArrayList<FolderItem> folders = new ArrayList<>();

    public void setFolders(ArrayList<FolderItem> folders) {

        // The parameter shadows the static field, so this.folders is the shared list and folders
        // is the caller's; null is treated as an empty list.
        if (folders == null) folders = new ArrayList<>();
        int count = this.folders.size();

        // A later fill clears first. Every row is redrawn either way, since the ad rows shift the
        // folders' positions.
        if (count == 0) {
            this.folders.addAll(folders);
            notifyDataSetChanged();
            // FolderListFragment's views are read as static fields, so that fragment must have set
            // them before the first fill.
            if (this.folders.size() == 0) {
                FolderListFragment.emptyView.setVisibility(View.VISIBLE);
                FolderListFragment.recyclerView.setVisibility(View.GONE);
            } else {
                FolderListFragment.emptyView.setVisibility(View.GONE);
                FolderListFragment.recyclerView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Clearing before addAll makes this a full replacement, not an append.
        this.folders.clear();
        this.folders.addAll(folders);

        notifyDataSetChanged();


        if (this.folders.size() == 0) {
            FolderListFragment.emptyView.setVisibility(View.VISIBLE);
            FolderListFragment.recyclerView.setVisibility(View.GONE);
        } else {
            FolderListFragment.emptyView.setVisibility(View.GONE);
            FolderListFragment.recyclerView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The row type decides the cast: onCreateViewHolder builds a FolderViewHolder for type 0
        // and a NativeAdViewHolder for type 1.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            bindFolderItem(folderViewHolder, adjustPosition(position));


        } else {
            NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
            loadNativeAd(adViewHolder, position);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inside the search screen the list layout is used regardless of the grid preference.
        if (context instanceof AVP_SearchActivity) {
            if (viewType == 0) {
                return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.avp_item_folder, parent, false));
            } else if (viewType == 1) {
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ad_layout, parent, false));
            }

            return null;
        }

        // Elsewhere the grid preference only swaps the folder row layout; ad rows always use
        // list_ad_layout, and any view type other than 0 or 1 yields null.
        if (LayoutPrefs.getInstance(context).isGridLayout()) {
            if (viewType == 0) {
                return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.avp_item_folder_grid, parent, false));
            } else if (viewType == 1) {
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ad_layout, parent, false));

            }

            return null;
        } else {
            if (viewType == 0) {
                return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.avp_item_folder, parent, false));
            } else if (viewType == 1) {
                return new NativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ad_layout, parent, false));
            }

            return null;
        }

    }
}
