/*
 * Genre record set once in the constructor; only the name can be read here, and
 * AdapterPlayerSubcategory shows it as each row's text.
 */
package com.home.playhome.main.movies.entity;

/**
 * A genre; hasParent is 1 for a sub-genre, 0 otherwise.
 */
public class MovieGenre {
    private int id;
    private String name;
    private int hasParent;

    public MovieGenre(int id, String name, int hasParent) {
        this.id = id;
        this.name = name;
        this.hasParent = hasParent;
    }

    public String getName() {
        return name;
    }
}
