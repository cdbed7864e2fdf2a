/*
 * Holds a menu entry's id, label and icon resource id, set once in the constructor and only read
 * afterwards.
 */
package com.home.playhome.model;

/**
 * A menu entry: id, label and icon resource.
 */
public class ObjMenu {
    private int id;
    private String name;
    private int image;

    public ObjMenu(int id, String name, int image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
