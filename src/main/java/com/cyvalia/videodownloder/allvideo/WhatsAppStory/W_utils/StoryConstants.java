package com.cyvalia.videodownloder.allvideo.WhatsAppStory.W_utils;

import android.Manifest;

import java.util.ArrayList;

import model.SavedFileItem;
import model.StatusFile;
import model.StatusItem;

/**
 * What the status saver's pages and viewers share: the lists they show, the intent keys, the file
 * name marks, the save folder and the share texts.
 */
public class StoryConstants {
    /** The image statuses, newest first: filled by the images page, paged by the image viewer. */
    public static ArrayList<SavedFileItem> statusItems = new ArrayList<>();
    /** The video statuses, newest first: filled by the videos page, played by the video viewer. */
    public static ArrayList<StatusItem> statuses = new ArrayList<>();
    /** The saved files, newest first: filled by the saved page, read by the saved viewers. */
    public static ArrayList<StatusFile> statusFiles = new ArrayList<>();

    /**
     * Intent extra keys. The sending screen and the receiving screen must use the same constant.
     */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_FROM_VIEWER = "from_viewer";
    public static final String EXTRA_FLAG = "flag";

    /** Marks of the files the images page lists: all three are image files. */
    public static final String imageFilter = ".jpg";
    public static final String videoFilter = ".png";
    public static final String gifFilter = ".gif";
    /** Marks of the files the videos page lists. */
    public static final String STATUS_FILTER_A = ".mp4";
    public static final String STATUS_FILTER_B = ".3gp";

    /** Names of saved files: StoryFileUtils gives them, the saved page tells videos from images by them. */
    public static final String SAVED_IMAGE_PREFIX = "Status_IMG_";
    /**
     * A saved video keeps its source name after the prefix: "clip.mp4" is saved as
     * "Status_VID_clip.mp4".
     */
    public static final String SAVED_VIDEO_PREFIX = "Status_VID_";
    /** A saved video: a video extension (A or B) and the video prefix (videoTagA). */
    public static final String photoTagA = STATUS_FILTER_A;
    public static final String photoTagB = STATUS_FILTER_B;
    /**
     * These tags are the same strings as the marks and prefixes above. Changing one of those also
     * changes what the saved page counts as a video or an image.
     */
    public static final String videoTagA = SAVED_VIDEO_PREFIX;
    /** A saved image: an image extension (C, D or videoTagB) and the image prefix (videoTagC). */
    public static final String photoTagC = imageFilter;
    public static final String photoTagD = videoFilter;
    public static final String videoTagB = gifFilter;
    public static final String videoTagC = SAVED_IMAGE_PREFIX;

    /** The DCIM sub-folder that saved statuses go to. */
    public static final String SAVE_FOLDER = "StatusSaver";
    /**
     * Has a slash at both ends, "/StatusSaver/", so it can go between a base path and a file name.
     */
    public static final String folderSuffix = "/" + SAVE_FOLDER + "/";

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";
    public static final String SHARE_MIME_TYPE = "image/*";
    public static final String SHARE_TEXT = "From :\nhttps://play.google.com/store/apps/details?id=com.cyvalia.videodownloder.allvideo";
    public static final String SHARE_CHOOSER_TITLE = "Share Via";
    public static final String WHATSAPP_ERROR_MESSAGE = "WhatsApp is not installed";
    public static final String savedMessage = "Status saved";

    public static final String PREF_KEY = "status_pref";
    /**
     * Each array is checked as a whole. hasAllGranted needs every entry, so this one needs both
     * reading and writing.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MEDIA_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
}
