/*
 * Contract for builders: process fills a MyFile, and getFile returns it.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.fbVideo;

public abstract class FileBuilder {

    public abstract MyFile getFile();

    public abstract void process();
}
