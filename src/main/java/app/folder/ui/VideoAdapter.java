/*
 * Feeds a RecyclerView of local videos in which every position divisible by adInterval is an ad
 * row and the remaining positions map onto the videos list. getItemCount, getItemViewType and
 * getAdjustedPosition decide the layout. onBindViewHolder then fills ad rows through AdManager and
 * video rows through bindVideoHolder, which wires the tap, long-press and option handlers. A tap
 * plays the video through AppData's shared playlist, currentVideo and videoService and opens the
 * player behind an interstitial, or toggles selection while AppData isActive is set.
 */
package app.folder.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pesonal.adsdk.AdManager;
import com.cyvalia.videodownloder.allvideo.AVP_PlayVideoActivity;
import com.cyvalia.videodownloder.allvideo.AVP_SearchActivity;
import com.cyvalia.videodownloder.allvideo.AVP_VideoListActivity;
import com.cyvalia.videodownloder.allvideo.Actcomm.AllBtnActivity;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.BaseVideoActivity;
import com.cyvalia.videodownloder.allvideo.AppData;
import com.cyvalia.videodownloder.allvideo.kxUtil.AVP_Utils;
import com.cyvalia.videodownloder.allvideo.kxUtil.LayoutPrefs;

import fragments.RenameDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.VideoItem;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Every adInterval-th row is an ad
    private static int adInterval = 5;
    /**
     * The adapter keeps this list object for its lifetime; click and option handlers set AppData
     * playlist to it, and setVideos refills it instead of replacing it.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();
    /**
     * Holds the hosting activity, which the handlers cast to Activity, AppCompatActivity or
     * BaseVideoActivity as they need.
     */
    Context context;

    public VideoAdapter(Activity activity) {
        this.context = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The search screen always uses the linear row layout; other screens follow the grid or
        // list choice stored in LayoutPrefs.
        if (context instanceof AVP_SearchActivity) {

            if (viewType == 0) {
                return new VideoAdapter.VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avp_item_video, viewGroup, false));
            } else {
                if (viewType == 1) {
                    return new VideoAdapter.AdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ad_layout, viewGroup, false));
                }
                return null;
            }

        } else {
            LayoutPrefs layoutPrefs;
            layoutPrefs = LayoutPrefs.getInstance(context);
            if (layoutPrefs.isGridView()) {
                if (viewType == 0) {
                    return new VideoAdapter.VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avp_item_video_grid, viewGroup, false));
                } else {
                    if (viewType == 1) {
                        return new VideoAdapter.AdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ad_layout, viewGroup, false));
                    }
                    return null;
                }

            } else if (viewType == 0) {
                return new VideoAdapter.VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avp_item_video, viewGroup, false));
            } else {
                if (viewType == 1) {
                    return new VideoAdapter.AdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ad_layout, viewGroup, false));
                }
                return null;
            }


        }


    }

    public class AdHolder extends RecyclerView.ViewHolder {
        ViewGroup adContainer;

        public AdHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.native_ad_container);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        View rootView;
        RoundedImageView thumbnail;
        protected TextView pathText;
        protected TextView titleText;
        protected ImageView optionButton;

        public VideoHolder(View view) {
            super(view);
            rootView = view;
            pathText = view.findViewById(R.id.txtVideoPath);
            titleText = view.findViewById(R.id.txtVideoTitle);
            thumbnail = view.findViewById(R.id.imageView);
            optionButton = view.findViewById(R.id.imageViewOption);
            titleText.setSelected(true);
            pathText.setSelected(true);
        }
    }

    private void bindAdHolder(AdHolder holder, int position) {


        // The native ad is requested into this row's container on every bind, including when a
        // recycled ad row scrolls back into view; the position argument is not used.
        AdManager.getInstance((Activity) context).showNativeAd((Activity) context, holder.adContainer, new AdManager.AdErrorListener() {
            @Override
            public void onAdError() {

            }

            @Override
            public void onAdShow() {

            }
        }, AdManager.nativeAdType);
    }

    private void bindVideoHolder(VideoHolder holder, int position) {
        // Position here is the 1-based value from getAdjustedPosition, so subtracting one gives
        // the list index; list row 6 adjusts to 5 and shows videos[4].
        final VideoItem video = videos.get(position - 1); // Adjust position for videos

        // Set data to views
        holder.titleText.setText(video.getTitle());
        Glide.with(context.getApplicationContext())
                .load(video.getPath())
                .into(holder.thumbnail);
        // The second line shows the folder name after a slash, then five spaces, then the size
        // string stored on the item.
        holder.pathText.setText("/".concat(video.getFolderName()).concat("     ").concat(video.getSize()));
        // The background is set on every bind, with 0 meaning transparent, so a recycled holder
        // never keeps another video's selection tint.
        holder.rootView.setBackgroundColor(video.isSelected() ? ContextCompat.getColor(context, R.color.multiselected) : 0);

        // Set click listeners using lambdas
        holder.rootView.setOnLongClickListener(v -> onVideoLongClick(video, holder, v));
        // The click handler receives the same 1-based adjusted position, which onVideoClick uses
        // for its selection-mode lookup.
        holder.rootView.setOnClickListener(v -> onVideoClick(video, position, holder, v));
        holder.optionButton.setOnClickListener(v -> onOptionClick(video, v));
    }

    // Handle long click on the video item
    private boolean onVideoLongClick(VideoItem video, VideoHolder holder, View v) {
        // Selection mode can only be entered by a long-press on the video list screen; on other
        // hosts the long-press does nothing.
        if (context instanceof AVP_VideoListActivity) {
            AppData.getInstance().isActive = true; // Enable selection mode
            video.setLongClicked(true); // Lets the following click skip a second toggle
            video.setSelected(!video.isSelected()); // Toggle selection
            holder.rootView.setBackgroundColor(video.isSelected() ? ContextCompat.getColor(context, R.color.multiselected) : 0);

            if (context instanceof BaseVideoActivity) {
                ((BaseVideoActivity) context).onSelectionChanged();
            }
        }
        // Returning false leaves the long-press unconsumed, so the normal click listener still
        // fires afterwards; the longClicked flag set above stops that click from toggling the row
        // back.
        return false;
    }

    // Handle click on the video item
    private void onVideoClick(VideoItem video, int position, VideoHolder holder, View v) {
        // The playlist becomes the adapter's live list, so later in-place refills through
        // setVideos are visible to AppData too.
        AppData.getInstance().playlist = videos;
        AppData.getInstance().currentVideo = video;
        AppData.getInstance().seekPosition = 0L;

        if (AppData.getInstance().currentVideo == null) return;

        if (!AppData.getInstance().isActive) { // If not in selection mode
            // While the popup player is active, the tap goes to the overlay permission request on
            // the base activity instead of normal playback.
            if (!AppData.getInstance().isPopupActive()) {
                AppData.getInstance().videoService.prepareVideo(AppData.getInstance().seekPosition, false);
                // Alternate between the two interstitial calls
                int i = AllBtnActivity.clickCount;
                // The parity of the counter held in AllBtnActivity picks the ad: a count of 0
                // shows the primary interstitial and moves the count to 1, so the next tap gets
                // the alternate one.
                int b = i % 2;
                AllBtnActivity.clickCount++;

                if (b == 0) {
                    Log.e("aks", "admob1" + AllBtnActivity.clickCount);
                    AdManager.getInstance((Activity) context).showInterstitial((Activity) context, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            // The player activity is started only from the ad listener's onShow,
                            // not directly by the tap.
                            Intent intent = new Intent(context, AVP_PlayVideoActivity.class);
                            context.startActivity(intent);
                        }

                    });
                } else {
                    Log.e("aks", "admob2" + AllBtnActivity.clickCount);
                    AdManager.getInstance((Activity) context).showAlternateInterstitial((Activity) context, new AdManager.AdListener() {
                        @Override
                        public void onShow() {
                            Intent intent = new Intent(context, AVP_PlayVideoActivity.class);
                            context.startActivity(intent);

                        }

                    });
                }


                // Playback is refreshed right after the ad request, without waiting for the
                // listener.
                if (AppData.getInstance().videoService != null) {
                    AppData.getInstance().videoService.refreshPlayback();
                }
            } else {
                ((BaseVideoActivity) context).requestOverlayPermission(context, true);
            }
        } else if (isValidPosition(videos, position)) { // In selection mode
            // Reads the tapped item again through position - 1, which, for an adjusted position
            // between 1 and size, is the same entry as video.
            if (!videos.get(position - 1).isLongClicked()) { // Skip the click that follows a long click
                video.setSelected(!video.isSelected()); // Toggle select state
                holder.rootView.setBackgroundColor(video.isSelected() ? ContextCompat.getColor(context, R.color.multiselected) : 0);

                if (context instanceof BaseVideoActivity) {
                    ((BaseVideoActivity) context).onSelectionChanged();
                }
            }
        }

        try {
            // The flag is reset on every tap path, so only the first click after a long-press is
            // skipped.
            video.setLongClicked(false); // Clear the long-click flag
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    // Handle click on the options button
    private void onOptionClick(VideoItem video, View v) {
        showOptionsDialog(video);
    }

    // Display video options using lambdas for listeners
    private void showOptionsDialog(final VideoItem video) {
        // Inflated without a parent because the bottom sheet becomes its container through
        // setContentView.
        View bottomSheet = ((Activity) context).getLayoutInflater().inflate(R.layout.avp_video_option_dialog, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        LinearLayout optionDelete = bottomSheet.findViewById(R.id.option_delete);
        LinearLayout optionInfo = bottomSheet.findViewById(R.id.option_info);
        LinearLayout optionRename = bottomSheet.findViewById(R.id.option_rename);
        LinearLayout optionShare = bottomSheet.findViewById(R.id.option_share);
        LinearLayout optionPlayAudio = bottomSheet.findViewById(R.id.option_play_audio);
        LinearLayout optionPlayPopup = bottomSheet.findViewById(R.id.option_play_popup);

        // Use lambdas to handle option clicks
        optionPlayPopup.setOnClickListener(v -> onPlayOption(video, bottomSheetDialog, v));
        optionPlayAudio.setOnClickListener(v -> onAudioOption(video, bottomSheetDialog, v));
        optionShare.setOnClickListener(v -> onShareOption(video, bottomSheetDialog, v));
        optionRename.setOnClickListener(v -> onRenameOption(video, bottomSheetDialog, v));
        optionInfo.setOnClickListener(v -> onInfoOption(bottomSheetDialog, video, v));
        optionDelete.setOnClickListener(v -> onDeleteOption(bottomSheetDialog, video, v));

        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();
    }

    // Check if the position is valid
    private boolean isValidPosition(List<VideoItem> items, int position) {
        // Accepts 0 through size because callers pass the 1-based adjusted position and then read
        // index position - 1.
        return items.size() >= position && position >= 0;
    }

    // Handle delete option
    private void onDeleteOption(BottomSheetDialog bottomSheetDialog, final VideoItem video, View v) {
        // The sheet is dismissed before the confirmation dialog opens; nothing is deleted unless
        // its positive button is pressed.
        bottomSheetDialog.dismiss();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(context.getString(R.string.delete_video))
                .content(context.getString(R.string.confirm) + " " + video.getTitle() + " ?")
                .positiveText(context.getString(R.string.confirm_delete))
                .onPositive((dialog, which) -> onDeleteConfirmed(video, dialog, which)) // Use lambda
                .negativeText(context.getString(R.string.confirm_cancel))
                .onNegative((dialog, which) -> dialog.dismiss()).show();
    }

    // Handle popup play option
    private void onPlayOption(VideoItem video, BottomSheetDialog bottomSheetDialog, View v) {
        AppData.getInstance().currentVideo = video;
        AppData.getInstance().playlist = videos;
        // Nothing plays from this method directly: currentVideo and playlist are set for
        // requestOverlayPermission on the base activity, and other hosts only get the sheet
        // dismissed.
        if (context instanceof BaseVideoActivity) {
            ((BaseVideoActivity) context).requestOverlayPermission(context, true);
        }
        bottomSheetDialog.dismiss();
    }

    // Handle audio option
    private void onAudioOption(VideoItem video, BottomSheetDialog bottomSheetDialog, View v) {
        // The play-as-audio flag is persisted in LayoutPrefs and stays set after this call, since
        // this method never clears it.
        LayoutPrefs.getInstance(context).setPlayAsAudio(true);
        AppData.getInstance().playlist = videos;
        AppData.getInstance().currentVideo = video;
        // Uses the stored seekPosition, unlike the row click, which resets it to 0L first.
        AppData.getInstance().videoService.prepareVideo(AppData.getInstance().seekPosition, false);
        bottomSheetDialog.dismiss();
    }

    // Handle share option
    private void onShareOption(VideoItem video, BottomSheetDialog bottomSheetDialog, View v) {
        context.startActivity(Intent.createChooser(AVP_Utils.createShareIntent(context, video), context.getString(R.string.action_share))); // Share video
        bottomSheetDialog.dismiss();
    }

    // Handle rename option
    private void onRenameOption(VideoItem video, BottomSheetDialog bottomSheetDialog, View v) {
        // RenameDialog receives this adapter along with the item, and the host must be an
        // AppCompatActivity for the fragment manager cast.
        RenameDialog.newInstance(context, this, video).show(((AppCompatActivity) context).getSupportFragmentManager(), ""); // Show rename dialog
        bottomSheetDialog.dismiss();
    }

    // Handle info option
    private void onInfoOption(BottomSheetDialog bottomSheetDialog, VideoItem video, View v) {
        bottomSheetDialog.dismiss();
        showInfoDialog(video); // Show video info
    }

    // Display video info
    private void showInfoDialog(VideoItem video) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View customView = inflater.inflate(R.layout.avp_content_video_info, null); // Load custom view

        TextView titleText = customView.findViewById(R.id.txtVideoTitle); // Set video title
        titleText.setText(video.getTitle());
        titleText.setSelected(true);

        TextView pathText = customView.findViewById(R.id.txtLocation_value); // Set video path
        pathText.setText(video.getPath());
        pathText.setSelected(true);

        TextView formatText = customView.findViewById(R.id.txtFormat_value); // Set video format
        // The format shown is the extension that AVP_Utils derives from the path string.
        formatText.setText(AVP_Utils.getFileExtension(video.getPath()));

        TextView sizeText = customView.findViewById(R.id.txtFileSize_value); // Set video size
        sizeText.setText(video.getSize());

        builder.setView(customView); // Set the custom view to the dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Handle delete confirmation
    private void onDeleteConfirmed(VideoItem video, MaterialDialog dialog, DialogAction which) {
        File file = new File(video.getPath());
        // The list changes only when the file existed and File.delete returned true; a failed
        // delete leaves the row and the host untouched and shows no message.
        if (file.exists() && file.delete()) {
            videos.remove(video); // Remove from the list
            // Passing the adapter's own list works because setVideos copies it before clearing,
            // and its full refresh re-maps every ad and video row.
            setVideos(videos); // Update the list
            if (context instanceof BaseVideoActivity) {
                ((BaseVideoActivity) context).onVideosChanged(videos); // Update video list
            }
        }
    }

    /**
     * A null argument is treated as an empty list. The adapter's list object is kept and refilled
     * in place, so references held elsewhere, such as AppData playlist, see the new content.
     */
    public void setVideos(ArrayList<VideoItem> newVideos) {
        if (newVideos == null) {
            newVideos = new ArrayList<>();
        }
        // Copy first, since the given list may be this adapter's own list
        ArrayList<VideoItem> newList = new ArrayList<>(newVideos);
        int oldSize = this.videos.size();
        if (oldSize != 0) {
            this.videos.clear();
            this.videos.addAll(newList);
        } else this.videos.addAll(newList);
        // A full refresh is used because one video more or fewer shifts the ad rows and every
        // adjusted position after them.
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        int count = 0;
        // An empty list yields 0 without iterating.
        if (videos != null && videos.size() != 0) {
            for (VideoItem video : videos) {
                if (video.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    public ArrayList<VideoItem> getVideos() {
        if (videos == null) {
            return new ArrayList<>();
        }
        // Returns the live backing list; changes made through it are not announced to the
        // RecyclerView until setVideos or a notify call runs.
        return videos;
    }

    @Override
    public int getItemCount() {
        int additionalCount = 0;
        // Extra ad rows are added only once there are at least adInterval videos, one per four
        // videos at the current interval: size / (adInterval - 1), so 8 videos add 2.
        if (videos.size() > 0 && adInterval > 0 && videos.size() >= adInterval) {
            additionalCount = videos.size() / (adInterval - 1);
        }
        // The extra 1 is the ad at position 0, present even for an empty list. With 8 videos the
        // total is 11, with ads at 0, 5 and 10; with 3 videos it is 4.
        return videos.size() + additionalCount + 1;
    }

    private int getAdjustedPosition(int index) {
        if (adInterval == 0) {
            return index;
        }
        // Subtracts the ads at or before index: index 9 has one earlier ad (at 5), giving 8, which
        // bindVideoHolder turns into videos[7].
        return index - index / adInterval;
    }

    @Override
    public int getItemViewType(int index) {
        // Every multiple of adInterval, including 0, is an ad row; all other positions are video
        // rows.
        if (index % adInterval == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows keep the raw position, while video rows get the adjusted 1-based position.
        if (getItemViewType(position) == 0) {
            bindVideoHolder((VideoHolder) holder, getAdjustedPosition(position));
        } else {
            bindAdHolder((AdHolder) holder, position);
        }
    }

}
