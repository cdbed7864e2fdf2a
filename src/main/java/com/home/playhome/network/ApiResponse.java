/*
 * Wraps a parsed server JSON object: the constructor keeps only status and data, isError tests the
 * status, and getDataObject maps data into a model class with Gson.
 */
package com.home.playhome.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * A server response of the form {"status": "success" | other, "message": ..., "data": {...}}.
 */
public class ApiResponse {

    private static final String STATUS_SUCCESS = "success";

    private final String status;
    private final JSONObject data;

    public ApiResponse(JSONObject json) {
        status = json.optString("status");
        // optJSONObject yields null when data is absent or is not an object, which getDataObject
        // checks first.
        data = json.optJSONObject("data");
    }

    /**
     * Any status other than "success", including a missing one, is an error.
     */
    public boolean isError() {
        return !STATUS_SUCCESS.equalsIgnoreCase(status);
    }

    /**
     * "data" read as the given class; null when it is missing or does not fit.
     */
    public <T> T getDataObject(Class<T> clazz) {
        if (data == null) {
            return null;
        }
        try {
            // The org.json object is turned back into text so that Gson can parse it.
            return new Gson().fromJson(data.toString(), clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
