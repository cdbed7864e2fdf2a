/*
 * Holds the shared video-stream value type, a quality plus a URL, and a comparator that orders
 * streams by the declaration order of their quality enum.
 */
package com.home.playhome.main.movies.model;

import java.net.URL;
import java.util.Comparator;

public abstract class BaseYTParser {
    public static class VideoStream {
        public YTParser.VideoQuality quality;
        public URL url;

        public VideoStream(YTParser.VideoQuality quality, URL url){
            this.quality = quality;
            this.url = url;
        }
    }

    public static class VideoContentFirst implements Comparator<VideoStream> {
        @Override
        public int compare(VideoStream lhs, VideoStream rhs) {
            // Ascending ordinal, so a quality declared earlier in VideoQuality sorts first; a
            // stream with a null quality throws NullPointerException here.
            return Integer.compare(lhs.quality.ordinal(), rhs.quality.ordinal());
        }
    }
}
