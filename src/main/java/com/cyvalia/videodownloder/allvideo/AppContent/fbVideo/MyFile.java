package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

/**
 * What a FileBuilder found: the media's direct URL and the name to save it under.
 */
public class MyFile {
    /**
     * Both fields stay null until a builder sets them; a null url means nothing was found.
     */
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
