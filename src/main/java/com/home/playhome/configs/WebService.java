/*
 * Holds URL templates for remote endpoints, filled in with String.format.
 */
package com.home.playhome.configs;

public class WebService {
    /**
     * Stream details of one YouTube video; %s is the video id.
     */
    public static final String YTExtractURLDetails = "https://www.youtube.com/get_video_info?video_id=%s";
}
