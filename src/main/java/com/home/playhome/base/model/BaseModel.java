/*
 * Gson-mapped base class whose two fields are filled from the response's status and message keys;
 * the Expose marks let a Gson built to skip unexposed fields still read them.
 */
package com.home.playhome.base.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of the server responses: a status and a message next to the subclass's data.
 */
public class BaseModel {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
}
