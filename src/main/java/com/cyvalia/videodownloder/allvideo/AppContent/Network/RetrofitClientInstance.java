/*
 * Lazily builds one shared Retrofit client with a fixed base URL and Gson conversion, and hands
 * that client to every caller of getRetrofitInstance.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.Network;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        // The client is built only on the first call; later calls return the cached instance.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://media-api.example")
                    .addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
