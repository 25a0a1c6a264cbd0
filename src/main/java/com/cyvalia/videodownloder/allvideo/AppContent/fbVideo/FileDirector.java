/*
 * Runs a builder's process as soon as the director is constructed, and keeps no reference to the
 * builder.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

public class FileDirector {
    public FileDirector(FileBuilder fb) {
        fb.process();
    }
}
