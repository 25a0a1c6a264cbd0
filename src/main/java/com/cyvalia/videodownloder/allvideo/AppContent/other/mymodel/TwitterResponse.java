package com.cyvalia.videodownloder.allvideo.AppContent.other.mymodel;

/**
 * The Twitter API's answer, as APIServices.callTwitter reads it.
 */
public class TwitterResponse {
}
