package com.home.playhome.main.movies.model;

import java.net.URL;
import java.util.Comparator;

public abstract class BaseYTParser {
    /**
     * Pairs one quality with its stream URL.
     */
    public static class VideoStream {
        public YTParser.VideoQuality vq;
        public URL url;

        public VideoStream(YTParser.VideoQuality vq, URL url){
            this.vq = vq;
            this.url = url;
        }
    }

    /**
     * Sorts streams by ascending VideoQuality ordinal, so earlier-declared qualities come first.
     */
    public static class VideoContentFirst implements Comparator<VideoStream> {
        @Override
        public int compare(VideoStream lhs, VideoStream rhs) {
            return Integer.valueOf(Integer.valueOf(lhs.vq.ordinal()).compareTo(Integer.valueOf(rhs.vq.ordinal())));
        }
    }
}
