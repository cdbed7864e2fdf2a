/*
 * Volley string request whose parse step decodes the raw body bytes as UTF-8 and still takes its
 * cache metadata from the response headers.
 */
package com.home.playhome.util.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * A StringRequest that always reads the body as UTF-8, whatever charset the headers name.
 */
public class CustomStringRequest extends StringRequest {

    public CustomStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Volley's own StringRequest uses the header charset and falls back to ISO-8859-1 when the
        // header names none.
        String parsed = new String(response.data, StandardCharsets.UTF_8);
        // parseCacheHeaders still reads headers such as Cache-Control and ETag, so caching follows
        // what the server sends.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
