/*
 * Two entry points reach one parser: extractEmbedded cuts the stream map out of page HTML and
 * unescapes it, and streamCpature takes it out of a query-string response. parseStreamMap then
 * splits the map on commas, decodes each entry as a query string, turns its itag into a
 * VideoQuality and sorts the resulting VideoStream list. The two entry points differ when nothing
 * is found: extractEmbedded returns null and streamCpature returns an empty list.
 */
package com.home.playhome.main.movies.model;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads YouTube stream links from the "url_encoded_fmt_stream_map" of a watch/embed page or of a
 * get_video_info response. Each entry of the map is itself url-encoded and carries "itag" and
 * "url"; the itag gives the quality.
 */
public class YTParser extends BaseYTParser {

    private static final String STREAM_MAP = "url_encoded_fmt_stream_map";

    /**
     * In order of preference: VideoContentFirst puts earlier values first.
     */
    public enum VideoQuality {
        Medium720, Medium360, Small240, Small144, Unknown;

        /**
         * Unknown covers a null itag and any itag not listed here; for example, 22 gives Medium720
         * and 999 gives Unknown.
         */
        static VideoQuality fromItag(String itag) {
            if (itag == null) {
                return Unknown;
            }
            switch (itag) {
                case "22":
                    return Medium720;
                case "18":
                case "43":
                    return Medium360;
                case "36":
                    return Small240;
                case "17":
                    return Small144;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Streams of the map embedded in a page's HTML as "url_encoded_fmt_stream_map":"...", or null
     * when the page has none.
     */
    public static List<VideoStream> extractEmbedded(String html) {
        String key = "\"" + STREAM_MAP + "\":\"";
        int start = html == null ? -1 : html.indexOf(key);
        if (start < 0) {
            return null;
        }
        start += key.length();
        // The value runs to the next double quote after the key.
        int end = html.indexOf('"', start);
        if (end < 0) {
            return null;
        }
        String map = html.substring(start, end).replace("\\u0026", "&").replace("\\/", "/");
        List<VideoStream> streams = parseStreamMap(map);
        return streams.isEmpty() ? null : streams;
    }

    /**
     * Streams of a get_video_info response (a query string); empty when it has none.
     */
    public static List<VideoStream> streamCpature(String response) {
        // parseQuery already URL-decodes the map once, which leaves each comma-separated entry
        // with its own encoded values for parseStreamMap to decode.
        String map = parseQuery(response).get(STREAM_MAP);
        return map == null ? new ArrayList<VideoStream>() : parseStreamMap(map);
    }

    private static List<VideoStream> parseStreamMap(String map) {
        List<VideoStream> streams = new ArrayList<>();
        for (String entry : map.split(",")) {
            Map<String, String> params = parseQuery(entry);
            String url = params.get("url");
            // Entries without a url are dropped, and a url that java.net.URL rejects is dropped
            // below as well.
            if (url == null) {
                continue;
            }
            try {
                streams.add(new VideoStream(VideoQuality.fromItag(params.get("itag")), new URL(url)));
            } catch (MalformedURLException e) {
                // skip the entry
            }
        }
        // Sorted in place before returning, so callers can take the first element as the preferred
        // quality.
        Collections.sort(streams, new VideoContentFirst());
        return streams;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips parts with no = and parts that start with =, which have an empty name;
            // a later duplicate name overwrites an earlier one.
            if (eq > 0) {
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed percent escape, such as a lone %, makes URLDecoder throw
            // IllegalArgumentException, and the raw value is kept instead.
            return value;
        }
    }
}
