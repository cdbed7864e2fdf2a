/*
 * Body of the checkVisibleAdmob call: Gson maps the JSON "data" object into a Check, which stays
 * null if the key is absent.
 */
package com.home.playhome.model;

import com.google.gson.annotations.SerializedName;
import com.home.playhome.base.model.BaseModel;

public class ResponseCheck extends BaseModel {
    @SerializedName("data")
    private Check data;

    public Check getData() {
        return data;
    }

    public void setData(Check data) {
        this.data = data;
    }
}
