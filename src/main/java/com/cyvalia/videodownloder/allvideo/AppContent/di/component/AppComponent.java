package com.cyvalia.videodownloder.allvideo.AppContent.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import vb.u_2;

/**
 * Exposes app-wide objects: the context, a u_2 from the retrofit method, and SharedPreferences.
 */
public interface AppComponent {

    Context context();

    u_2 retrofit();

    SharedPreferences sharedPreferences();
}
