/*
 * Declares one Retrofit call that posts a URL and its history type as form fields to
 * postHistory.php, relative to the client's base URL.
 */
package com.cyvalia.videodownloder.allvideo.AppContent.Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RemoteApiService {

    @FormUrlEncoded
    @POST("postHistory.php")
    Call<ResponseBody> saveHistory(@Field("url") String url, @Field("history_type") String type);
}
