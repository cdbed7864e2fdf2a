/*
 * Gson model with two string fields mapped from the date and typeAdMob keys; no accessors are
 * declared here.
 */
package com.home.playhome.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of the ad check: which ad type to use, and since when (the shape of ObjAdmob).
 */
public class Check {
    @SerializedName("date")
    private String date;
    @SerializedName("typeAdMob")
    private String typeAdMob;
}
