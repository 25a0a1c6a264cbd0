/* Stand-in for AutoplayVideos 0.2.0 (see AAH_CustomVideoView): an adapter of playing rows; a recycled row stops. */
package com.allattentionhere.autoplayvideos;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<AAH_CustomViewHolder> {
    @Override
    public void onViewRecycled(AAH_CustomViewHolder holder) {
        holder.stopVideo();
    }
}
