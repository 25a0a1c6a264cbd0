package com.cyvalia.videodownloder.allvideo.AppContent.model;

/**
 * The downloader's database, as AppModule provides it.
 */
public class DatabaseModel {
}
