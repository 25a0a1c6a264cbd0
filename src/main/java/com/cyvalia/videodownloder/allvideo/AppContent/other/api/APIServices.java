/*
 * Retrofit interface in which every call takes its endpoint through @Url rather than a path fixed
 * in the annotation. callTwitter posts id as a form field, and callResult sends the given cookie
 * and User-Agent as headers and returns the response as a raw JsonObject.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.other.api;

import com.google.gson.JsonObject;
import com.cyvalia.videodownloder.allvideo.AppContent.other.mymodel.TiktokModel;
import com.cyvalia.videodownloder.allvideo.AppContent.other.mymodel.TwitterResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIServices {
    @FormUrlEncoded
    @POST
    Call<TwitterResponse> callTwitter(@Url String url, @Field("id") String id);

    /**
     * The map is sent as the request body, encoded by whatever converter the Retrofit instance is
     * built with.
     */
    @POST
    Call<TiktokModel> getTiktokData(@Url String url, @Body HashMap<String, String> params);

    @GET
    Call<JsonObject> callResult(@Url String url, @Header("Cookie") String cookie, @Header("User-Agent") String content);
}
