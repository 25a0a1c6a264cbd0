/*
 * Lists the videos of the current playing queue, with title, path and a Glide-loaded thumbnail, so
 * a tap plays a row and a remove button drops it. Tapping a row writes that item to AppData
 * currentVideo and asks the shared video service to prepare it. Removing edits the adapter's own
 * list and points AppData playlist at that same object. It then runs the list through setVideos,
 * which copies before clearing so the shared list is refilled rather than emptied.
 */
package app.folder.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.AppData;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

import model.VideoItem;

public class PlayingListAdapter extends RecyclerView.Adapter<PlayingListAdapter.PlayingHolder> {
    Activity activity;
    /**
     * The adapter keeps this list object for its whole lifetime; after the first removal, AppData
     * playlist refers to this exact object.
     */
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public PlayingListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public PlayingHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PlayingHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avp_item_video_playing, null));
    }

    @Override
    public void onBindViewHolder(final PlayingHolder playingHolder, final int position) {
        final VideoItem video = videos.get(position);
        playingHolder.titleText.setText(video.getTitle());
        // The thumbnail is requested from the video's file path, with the Glide request bound to
        // the application context rather than the activity.
        Glide.with(activity.getApplicationContext())
                .load(video.getPath())
                .into(playingHolder.thumbnail);
        playingHolder.pathText.setText(video.getPath());
        playingHolder.rootView.setOnClickListener(v -> {
            AppData.getInstance().currentVideo = video;
            // Playback starts at 0L, and AppData playlist is left unchanged.
            AppData.getInstance().videoService.prepareVideo(0L, false);

        });
        // position is fixed at bind time. setVideos re-announces every row, so the remaining holders are
        // rebound with their new index after a removal.
        playingHolder.removeButton.setOnClickListener(v -> onRemoveClick(position, v));
    }

    // Separate method for handling remove button click
    private void onRemoveClick(int index, View view) {
        // Removes by the index captured at bind time; with rows 0 to 3 and index 1, the list drops
        // to three items before it is re-announced.
        videos.remove(index);
        // The assignment yields the adapter's own list, so AppData playlist and this adapter share
        // one object from here on.
        setVideos(AppData.getInstance().playlist = videos);
    }

    public class PlayingHolder extends RecyclerView.ViewHolder {
        protected MaterialIconView removeButton;
        View rootView;
        protected RoundedImageView thumbnail;
        protected TextView pathText;
        protected TextView titleText;

        public PlayingHolder(View view) {
            super(view);
            this.rootView = view;
            this.pathText = view.findViewById(R.id.txtVideoPath);
            this.titleText = view.findViewById(R.id.txtVideoTitle);
            this.thumbnail = view.findViewById(R.id.imageView);
            this.removeButton = view.findViewById(R.id.btn_remove_to_playingList);
            // A TextView set to marquee ellipsizing only scrolls while selected, so both texts are
            // marked selected once, when the holder is created.
            this.titleText.setSelected(true);
            this.pathText.setSelected(true);
        }
    }

    /**
     * A null argument becomes an empty list. The list object is refilled in place, so AppData
     * playlist, which holds it after a removal, keeps matching.
     */
    public void setVideos(ArrayList<VideoItem> newVideos) {
        if (newVideos == null) {
            newVideos = new ArrayList<>();
        }
        // The copy is required because onRemoveClick passes this.videos itself; clearing without a
        // copy would empty the source as well.
        ArrayList<VideoItem> newList = new ArrayList<>(newVideos);
        int startIndex = 0;
        int oldSize = this.videos.size();
        if (oldSize != 0) {
            this.videos.clear();
            this.videos.addAll(newList);
            // Announces that oldSize rows starting at 0 are gone; the insertion notice that
            // follows re-adds the full new count, so every visible holder is rebound.
            notifyItemRangeRemoved(startIndex, oldSize);
        } else this.videos.addAll(newList);
        notifyItemRangeInserted(0, newList.size());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
