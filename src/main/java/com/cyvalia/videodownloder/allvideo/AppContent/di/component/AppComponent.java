package com.cyvalia.videodownloder.allvideo.AppContent.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import retrofit2.Retrofit;

/**
 * Exposes app-wide objects: the context, a Retrofit from the retrofit method, and SharedPreferences.
 */
public interface AppComponent {

    Context context();

    Retrofit retrofit();

    SharedPreferences sharedPreferences();
}
