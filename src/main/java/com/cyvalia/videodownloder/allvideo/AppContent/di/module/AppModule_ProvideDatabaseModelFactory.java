/*
 * Dagger factory that supplies a DatabaseModel by passing each get() call on to
 * AppModule.provideDatabaseModel, with no caching here, and rejects a null result.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.module;

import com.cyvalia.videodownloder.allvideo.AppContent.model.DatabaseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDatabaseModelFactory implements Factory<DatabaseModel> {

	private final AppModule module;

	public AppModule_ProvideDatabaseModelFactory(AppModule module) {
		this.module = module;
	}

	public static Factory<DatabaseModel> create(AppModule module) {
		return new AppModule_ProvideDatabaseModelFactory(module);
	}

	@Override
	public DatabaseModel get() {
		// If the module returns null, this throws NullPointerException with the message below, so
		// callers never receive a null DatabaseModel.
		return Preconditions.checkNotNull(
				module.provideDatabaseModel(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

}
