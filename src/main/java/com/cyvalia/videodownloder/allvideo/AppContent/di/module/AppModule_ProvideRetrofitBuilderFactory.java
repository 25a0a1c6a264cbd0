/*
 * Dagger factory for a Retrofit.Builder. Each get() first pulls an OkHttpClient from the injected
 * provider and then hands it to AppModule.provideRetrofitBuilder. Nothing is cached here, so every
 * get() calls the module again.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {

	private final AppModule module;

	private final Provider<OkHttpClient> okHttpClientProvider;

	public AppModule_ProvideRetrofitBuilderFactory(AppModule module,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
	}

	public static Factory<Retrofit.Builder> create(AppModule module,
			Provider<OkHttpClient> okHttpClientProvider) {
		return new AppModule_ProvideRetrofitBuilderFactory(module, okHttpClientProvider);
	}

	@Override
	public Retrofit.Builder get() {
		// The client provider is resolved before the module method runs, and a null builder from
		// the module raises NullPointerException with the message below.
		return Preconditions.checkNotNull(
				module.provideRetrofitBuilder(okHttpClientProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

}
