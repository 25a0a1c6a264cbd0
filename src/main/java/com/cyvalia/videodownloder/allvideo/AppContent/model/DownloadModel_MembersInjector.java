/*
 * Fills DownloadModel's sharedPreferences and retrofit fields from their providers. The factory
 * calls it after constructing the model.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.model;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadModel_MembersInjector implements MembersInjector<DownloadModel> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Retrofit> retrofitProvider;

    public DownloadModel_MembersInjector(Provider<SharedPreferences> paramProvider, Provider<Retrofit> paramProvider1) {
        this.sharedPreferencesProvider = paramProvider;
        this.retrofitProvider = paramProvider1;
    }

    public static MembersInjector<DownloadModel> create(Provider<SharedPreferences> paramProvider, Provider<Retrofit> paramProvider1) {
        return new DownloadModel_MembersInjector(paramProvider, paramProvider1);
    }

    @Override
    public void injectMembers(DownloadModel paramDownloadModel) {
        // Fails fast with a clear message rather than a bare NullPointerException on the first
        // field write.
        if (paramDownloadModel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked again on every injection. Whether models share one instance
        // depends on the provider's scope.
        paramDownloadModel.sharedPreferences = this.sharedPreferencesProvider.get();
        paramDownloadModel.retrofit = this.retrofitProvider.get();
    }
}
