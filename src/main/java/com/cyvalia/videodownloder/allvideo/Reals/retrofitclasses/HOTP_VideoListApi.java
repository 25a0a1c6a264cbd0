package com.cyvalia.videodownloder.allvideo.Reals.retrofitclasses;

import vb.d_2;

import yb.f_2;

/**
 * Single request whose response body maps onto VideoListResponse, a list of string entries.
 */
public interface HOTP_VideoListApi {
    @f_2("RKVDownloaderReels")
    d_2<VideoListResponse> getVideoList();
}
