/*
 * Wraps a list of movies under the JSON key arrFavorite so that Gson can read and write it and
 * Android components can pass it as a Parcelable.
 */
package com.home.playhome.main.category;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ObjFavorite implements Parcelable {

    @Expose
    @SerializedName("arrFavorite")
    private ArrayList<ObjMovie> arrFavorite;

    public ObjFavorite() {
    }

    /**
     * Creates the list on first access, so callers get a list even when the JSON lacked the key or
     * the parcel held none.
     */
    public ArrayList<ObjMovie> getArrFavorit() {
        if (arrFavorite == null) {
            arrFavorite = new ArrayList<>();
        }
        return arrFavorite;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList reads that marker back
        // as null; getArrFavorit replaces it later.
        dest.writeTypedList(arrFavorite);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ObjFavorite(Parcel in) {
        // Each element is rebuilt with ObjMovie.CREATOR, which matches the writeTypedList call in
        // writeToParcel.
        arrFavorite = in.createTypedArrayList(ObjMovie.CREATOR);
    }

    public static final Creator<ObjFavorite> CREATOR = new Creator<ObjFavorite>() {
        @Override
        public ObjFavorite createFromParcel(Parcel in) {
            return new ObjFavorite(in);
        }

        @Override
        public ObjFavorite[] newArray(int size) {
            return new ObjFavorite[size];
        }
    };
}
