/*
 * Lazily builds one shared Retrofit instance with Gson conversion and an OkHttp client that logs
 * whole request and response bodies. The instance points at a base URL decrypted when the class
 * loads.
 */
package com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Retrofit's builder throws unless this decrypted base URL ends in a slash.
     */
    private static final String baseUrl = com.cyvalia.videodownloder.allvideo.Reals.AesHexDecryptor.decrypt("FA508212FBB601A4E49D51327846BED5A72E3981CDEEE5F7DE2EE9E6D66F96C3222399069B2132F13EEDE55E9EF09BB8");
    private static Retrofit retrofitInstance = null;


    public static Retrofit getClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        // Only the first call builds the instance. Later calls return the cached one, which keeps
        // the client from that first call.
        if (retrofitInstance == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(client);
            retrofitInstance = builder.build();
        }

        return retrofitInstance;
    }

}
