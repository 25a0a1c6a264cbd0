/*
 * Declares one Retrofit GET call whose JSON reply Gson maps into VideoListResponse.
 */
package com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HOTP_VideoListApi {
    @GET("RKVDownloaderReels")
    Call<VideoListResponse> getVideoList();
}
