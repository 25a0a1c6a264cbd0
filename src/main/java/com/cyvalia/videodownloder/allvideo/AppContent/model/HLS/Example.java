/*
 * Gson model for the top-level JSON, keeping only its "info" object; getInfo returns null when
 * that key is absent.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

@SerializedName("info")
@Expose
private Info info;

public Info getInfo() {
return info;
}

}
