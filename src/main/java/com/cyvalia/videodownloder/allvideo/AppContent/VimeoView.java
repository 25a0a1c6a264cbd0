/*
 * Declares the single callback that receives a list of video entities.
 */
package com.cyvalia.videodownloder.allvideo.AppContent;

import com.cyvalia.videodownloder.allvideo.AppContent.entity.VideoEntityJson;

import java.util.List;

public interface VimeoView {
    void setVideoList(List<VideoEntityJson> videoList);
}
