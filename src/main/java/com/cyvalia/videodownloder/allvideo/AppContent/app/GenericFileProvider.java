/*
 * Empty subclass of androidx FileProvider; all content-URI handling is inherited.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.app;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
