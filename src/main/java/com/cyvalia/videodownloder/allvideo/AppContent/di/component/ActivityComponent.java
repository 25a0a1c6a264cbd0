/*
 * Declares one method, inject, taking a BrowserActivity and returning nothing.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.component;

import com.cyvalia.videodownloder.allvideo.AppContent.activities.BrowserActivity;

public interface ActivityComponent {

    void inject(BrowserActivity activity);
}
