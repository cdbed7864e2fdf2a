/*
 * Immutable pair of a label and a link string, both set once in the constructor and only read
 * afterwards.
 */
package com.home.playhome.main.detail;

/**
 * A playable link and its label, e.g. "Latino" and the stream URL.
 */
public class ObjLink {
    private String title;
    private String link;

    public ObjLink(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
