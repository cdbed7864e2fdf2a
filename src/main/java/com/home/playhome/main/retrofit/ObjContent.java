/*
 * Immutable holder for one string, set in the constructor and read through getData.
 */
package com.home.playhome.main.retrofit;

/**
 * Text content read from a page.
 */
public class ObjContent {
    private String data;

    public ObjContent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
