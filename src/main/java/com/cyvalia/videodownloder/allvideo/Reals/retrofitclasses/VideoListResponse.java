/*
 * Gson model for a reply whose "data" field is a list of strings; getData returns null when that
 * field is absent from the JSON.
 */
package com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VideoListResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
