package com.cyvalia.videodownloder.allvideo.AppContent.presenter;

import android.content.Context;

import com.cyvalia.videodownloder.allvideo.AppContent.model.DownloadModel;

/**
 * Presenter of the video list a VimeoView shows, with its injected DownloadModel.
 */
public class VimeoPresenter {
    /**
     * Set by injection; the constructor leaves it null.
     */
    DownloadModel downloadModel;
    private final Context context;

    public VimeoPresenter(Context context) {
        this.context = context;
    }
}
