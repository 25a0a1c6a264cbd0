/*
 * Keeps the BaseActivity given at construction in a final field that no shown method reads.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.module;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.BaseActivity;

public class ActivityModule {

    private final BaseActivity baseActivity;

    public ActivityModule(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
}
