/*
 * Dagger factory for DownloadModel. Each get call constructs a new model from the provided
 * Context, then hands it to the members injector so that its fields are filled before it is
 * returned.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.model;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DownloadModel_Factory implements Factory<DownloadModel> {
    private final MembersInjector<DownloadModel> downloadModelMembersInjector;
    private final Provider<Context> contextProvider;

    public DownloadModel_Factory(MembersInjector<DownloadModel> paramMembersInjector, Provider<Context> paramProvider) {
        this.downloadModelMembersInjector = paramMembersInjector;
        this.contextProvider = paramProvider;
    }

    public static Factory<DownloadModel> create(MembersInjector<DownloadModel> paramMembersInjector, Provider<Context> paramProvider) {
        return new DownloadModel_Factory(paramMembersInjector, paramProvider);
    }

    @Override
    public DownloadModel get() {
        // Constructor injection happens first, then field injection. The context provider is
        // queried on every call.
        return MembersInjectors.injectMembers(this.downloadModelMembersInjector, new DownloadModel(this.contextProvider.get()));
    }
}
