/*
 * Mutable holder for two strings, a date and an ad type, set by the constructor or setters and
 * stored exactly as given, without parsing or validation.
 */
package com.home.playhome.model;

public class ObjAdmob {
    private String date;
    private String typeAdMob;

    public ObjAdmob(String date, String typeAdMob) {
        this.date = date;
        this.typeAdMob = typeAdMob;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTypeAdMob() {
        return typeAdMob;
    }

    public void setTypeAdMob(String typeAdMob) {
        this.typeAdMob = typeAdMob;
    }
}
