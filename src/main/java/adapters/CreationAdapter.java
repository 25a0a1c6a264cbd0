/*
 * Binds a list of file paths to RecyclerView rows. Each row shows the file's name and a Glide
 * thumbnail loaded straight from the path, and a tap opens HOTP_CreationVideoActivity with that
 * path under the "videouri" extra. Views are looked up once per holder and reused as rows scroll.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvalia.videodownloder.allvideo.R;
import com.cyvalia.videodownloder.allvideo.Reals.HOTP_CreationVideoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * A row per downloaded reel, with its thumbnail and name; a tap plays it.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationHolder> {
    private final Activity activity;
    private final ArrayList<String> paths;

    public CreationAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public CreationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationHolder(LayoutInflater.from(activity).inflate(R.layout.hotp_creation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CreationHolder holder, int position) {
        String path = paths.get(position);
        // Only the last path segment is shown; for example, a path /a/b/clip1.mp4 shows clip1.mp4.
        holder.name.setText(new File(path).getName());
        Glide.with(activity).load(path).into(holder.thumbnail);
        // The listener is set again on every bind, so a recycled row opens the path it now shows
        // rather than the one it was first bound to.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, HOTP_CreationVideoActivity.class).putExtra("videouri", path)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class CreationHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        CreationHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivThumb);
            name = itemView.findViewById(R.id.tvName);
        }
    }
}
