/*
 * Holds three strings, title_movie, thumb_movie and path_movie, and implements Parcelable so
 * Android can pass it between components. The Creator rebuilds instances through the Parcel
 * constructor.
 */
package com.home.playhome.main.download;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjSaveMovie implements Parcelable {

    /**
     * Parcel uses this to rebuild single instances and arrays of them.
     */
    public static final Creator<ObjSaveMovie> CREATOR = new Creator<ObjSaveMovie>() {
        @Override
        public ObjSaveMovie createFromParcel(final Parcel in) {
            return new ObjSaveMovie(in);
        }

        @Override
        public ObjSaveMovie[] newArray(final int size) {
            return new ObjSaveMovie[size];
        }

    };
    private String title_movie;
    private String thumb_movie;
    private String path_movie;

    public ObjSaveMovie() {
    }

    /**
     * Reads in the same order writeToParcel writes, title, thumb, path; changing one order without
     * the other swaps the fields.
     */
    protected ObjSaveMovie(final Parcel in) {
        title_movie = in.readString();
        thumb_movie = in.readString();
        path_movie = in.readString();
    }

    public String getTitle_movie() {
        return title_movie;
    }

    public void setTitle_movie(String title_movie) {
        this.title_movie = title_movie;
    }

    public String getThumb_movie() {
        return thumb_movie;
    }

    public void setThumb_movie(String thumb_movie) {
        this.thumb_movie = thumb_movie;
    }

    public String getPath_movie() {
        return path_movie;
    }

    public void setPath_movie(String path_movie) {
        this.path_movie = path_movie;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(title_movie);
        dest.writeString(thumb_movie);
        dest.writeString(path_movie);
    }
}
