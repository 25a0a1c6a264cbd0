/*
 * Supplies the app-wide objects the component wires up: the Application as Context, the default
 * shared preferences, and a Retrofit built from a Gson-converting builder over an OkHttpClient.
 * Each method makes a new object per call; sharing comes from the component caching the result.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvalia.videodownloder.allvideo.AppContent.model.DatabaseModel;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app-wide objects of the dependency graph. The source names no base URL for the app's
 * Retrofit, so none is set here.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        // The Application outlives every activity, so holders of this Context do not keep a screen
        // alive.
        return application;
    }

    public SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    public Retrofit.Builder provideRetrofitBuilder(OkHttpClient okHttpClient) {
        return new Retrofit.Builder().client(okHttpClient).addConverterFactory(GsonConverterFactory.create());
    }

    public Retrofit provideRetrofit(Retrofit.Builder builder) {
        return builder.build();
    }

    public DatabaseModel provideDatabaseModel() {
        return new DatabaseModel();
    }
}
