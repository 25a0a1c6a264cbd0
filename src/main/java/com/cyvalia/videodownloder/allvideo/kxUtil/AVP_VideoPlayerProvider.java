/*
 * A FileProvider that wraps each query result in LegacyCompatCursorWrapper, plus a helper that
 * turns a file into a content URI under one fixed authority.
 */
package com.cyvalia.videodownloder.allvideo.kxUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

import com.commonsware.cwac.provider.LegacyCompatCursorWrapper;

public class AVP_VideoPlayerProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        // A null cursor throws NullPointerException here rather than being wrapped.
        Objects.requireNonNull(cursor);
        return new LegacyCompatCursorWrapper(cursor);
    }

    public static Uri getShareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.cyvalia.videodownloder.allvideo.provider", file);
    }
}
