package com.cyvalia.videodownloder.allvideo.AppContent.activities;

/**
 * The in-app browser that ActivityComponent injects into; nothing opens it.
 */
public class BrowserActivity extends BaseActivity {
}
