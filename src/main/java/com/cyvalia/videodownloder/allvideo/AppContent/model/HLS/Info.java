/*
 * Gson model for the "info" object, reading its formats list and description; getFormats returns
 * null, not an empty list, when "formats" is missing.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {
@SerializedName("formats")
@Expose
private List<Format> formats = null;
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public List<Format> getFormats() {
return formats;
}

}
