/*
 * Gson model for one entry of the "formats" list, keeping only the url and format_id strings;
 * other JSON keys are skipped and missing ones stay null.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format {
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("format_id")
    @Expose
    private String formatId;

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public String getUrl() {
        return url;
    }



}
