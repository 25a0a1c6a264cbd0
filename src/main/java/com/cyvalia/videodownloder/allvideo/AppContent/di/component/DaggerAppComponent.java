/*
 * Implements AppComponent in Dagger's generated style. The Builder takes the required AppModule,
 * initialize wires a provider for each object in dependency order, and the three accessors read
 * those providers. Each provider is wrapped by DoubleCheck, so its module method runs on the first
 * get, and later gets from any thread return that same instance.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalia.videodownloder.allvideo.AppContent.di.module.AppModule;
import com.cyvalia.videodownloder.allvideo.AppContent.di.module.AppModule_ProvideRetrofitBuilderFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * AppComponent over AppModule, as Dagger generates it: each object is made on first use and then
 * kept.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> provideContextProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the OkHttpClient provider must exist before the Retrofit.Builder factory is
     * given it. The Retrofit provider asks for the builder only when first read, so the first
     * retrofit() call builds the client, then the builder, then the Retrofit.
     */
    private void initialize(final Builder builder) {
        final AppModule module = builder.appModule;
        this.provideContextProvider = DoubleCheck.provider(module::provideContext);
        // This provider is kept local because the client is reached only through the builder
        // provider.
        Provider<OkHttpClient> provideOkHttpClientProvider = DoubleCheck.provider(module::provideOkHttpClient);
        final Provider<Retrofit.Builder> provideRetrofitBuilderProvider = DoubleCheck.provider(
                AppModule_ProvideRetrofitBuilderFactory.create(module, provideOkHttpClientProvider));
        this.provideRetrofitProvider = DoubleCheck.provider(() -> module.provideRetrofit(provideRetrofitBuilderProvider.get()));
        this.provideSharedPreferencesProvider = DoubleCheck.provider(module::provideSharedPreferences);
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public Retrofit retrofit() {
        return provideRetrofitProvider.get();
    }

    @Override
    public SharedPreferences sharedPreferences() {
        return provideSharedPreferencesProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                // Building without appModule fails here, before any provider is made.
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
