/*
 * Value class whose equality covers both id and name, with hashCode built from the same two fields
 * so that equal objects hash alike.
 */
package com.home.playhome.main.movies.entity;

/**
 * A movie language. Two languages with the same id and name are equal, so it works as a map key.
 */
public class Language {
    private int id;
    private String name;

    public Language(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Language)) {
            return false;
        }
        Language other = (Language) o;
        return id == other.id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // For example, id 2 with a null name gives 62; a non-null name adds its String hash to 31
        // times the id.
        return 31 * id + (name == null ? 0 : name.hashCode());
    }
}
