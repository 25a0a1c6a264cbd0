/*
 * Plain holder pairing a video link with its quality label, both public fields.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.entity;

public class VideoEntityJson {

    public String url;
    public String quality;

}
