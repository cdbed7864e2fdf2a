/*
 * Gson model of a user profile with id, name, email and first and last names, which can be written
 * back out as JSON.
 */
package com.home.playhome.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as the Graph "/me" call returns it.
 */
public class User {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    /**
     * The same JSON that Gson reads back into a User.
     */
    public String toJson() {
        // Each call uses a Gson with default settings, so null fields are left out of the output.
        return new Gson().toJson(this);
    }
}
