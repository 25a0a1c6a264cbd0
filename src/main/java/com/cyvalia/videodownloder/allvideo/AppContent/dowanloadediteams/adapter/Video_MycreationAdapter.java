/*
 * RecyclerView adapter that shows one row per file path, with a Glide thumbnail, the file name,
 * and share and delete buttons. It reads straight from the list passed in, so changes the owner
 * makes to that list appear after a notify call. Share and delete are forwarded to the
 * OnrvgalleyItemClick owner, while a thumbnail tap opens the file in a video viewer directly from
 * here.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.dowanloadediteams.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvalia.videodownloder.allvideo.R;

import java.io.File;
import java.util.ArrayList;

public class Video_MycreationAdapter extends RecyclerView.Adapter<Video_MycreationAdapter.ViewHolder> {

    /**
     * Callbacks the hosting screen implements. The adapter invokes only the share and delete ones,
     * each with the row position captured at bind time.
     */
    public interface OnrvgalleyItemClick {

        void OnGalleyDeleteItemClick(int i);

        void OnGalleyImageItemClick(int i);

        void OnGalleySetAsItemClick(int i);

        void OnGalleyShareItemClick(int i);
    }

    Context context;
    /**
     * The caller's list object is stored as-is and is the data source for the item count and every
     * bind.
     */
    ArrayList<String> IMAGEALLARY;
    OnrvgalleyItemClick objOnrvItemClick;
    SparseBooleanArray mSparseBooleanArray;

    public Video_MycreationAdapter(Context context, OnrvgalleyItemClick onrvItemClick, ArrayList<String> imageallary) {
        this.context = context;
        this.objOnrvItemClick = onrvItemClick;
        this.IMAGEALLARY = imageallary;
        // The imagegallary initializer runs before this body, so it is already an empty list here
        // and the SparseBooleanArray gets an initial capacity of 0.
        this.mSparseBooleanArray = new SparseBooleanArray(this.imagegallary.size());
    }

    ArrayList<String> imagegallary = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_creationimage;
        ImageView imgShare;
        TextView txtName;
        ImageView imgDelete;


        public ViewHolder(View view) {
            super(view);
            this.iv_creationimage =  view.findViewById(R.id.iv_creationimage);
            this.imgShare =  view.findViewById(R.id.imgShare);
            this.imgDelete =  view.findViewById(R.id.imgDelete);
            this.txtName =  view.findViewById(R.id.txtTitle);

        }
    }

    @Override
    public int getItemCount() {
        return this.IMAGEALLARY.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.compress_video_mycreation_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Glide loads the path into the thumbnail and shows the launcher mipmap until the image is
        // ready.
        Glide.with(this.context).load(this.IMAGEALLARY.get(i)).apply(new RequestOptions().placeholder(R.mipmap.ad_ic_launcher)).into(viewHolder.iv_creationimage);
        viewHolder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                File file = new File(IMAGEALLARY.get(i));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                context.startActivity(intent);

            }
        });
        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the bound position i on, and the host uses it to index its own list.
                Video_MycreationAdapter.this.objOnrvItemClick.OnGalleyShareItemClick(i);
            }
        });

        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Video_MycreationAdapter.this.objOnrvItemClick.OnGalleyDeleteItemClick(i);
            }
        });
        // Shows only the last path segment, so /x/y/clip.mp4 displays as "Name  :  clip.mp4".
        viewHolder.txtName.setText("Name  :  "+(new File(IMAGEALLARY.get(i))).getName());

    }
}
