package com.cyvalia.videodownloder.allvideo.AppContent.other.mymodel;

/**
 * The TikTok API's answer, as APIServices.getTiktokData reads it.
 */
public class TiktokModel {
}
