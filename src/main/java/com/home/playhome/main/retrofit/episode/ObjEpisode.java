/*
 * Holds one episode's JSON data (image, chapter, three language URLs and season) and carries it
 * between Android components as a Parcelable. Gson fills the fields through the @SerializedName
 * keys. The Parcel constructor and writeToParcel copy the same six strings in one fixed order, so
 * the two must change together.
 */
package com.home.playhome.main.retrofit.episode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjEpisode implements Parcelable {


    /**
     * The JSON key "Imagen" is capitalized, unlike the lowercase "imagen" used by MoviesResponse.
     */
    @Expose
    @SerializedName("Imagen")
    private String Imagen;
    public String getImagen() {
        return Imagen;
    }
    public void setImagen(String imagen) {
        Imagen = imagen;
    }

    @Expose
    @SerializedName("capitulo")
    private String capitulo;

    @Expose
    @SerializedName("urlLatino")
    private String urlLatino;

    @Expose
    @SerializedName("urlCastellano")
    private String urlCastellano;

    @Expose
    @SerializedName("urlEnglish")
    private String urlEnglish;


    @Expose
    @SerializedName("Temporada")
    private String temporada;


    public ObjEpisode() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value into the wrong field.
     */
    protected ObjEpisode(Parcel in) {
        Imagen = in.readString();
        capitulo = in.readString();
        urlLatino = in.readString();
        urlCastellano = in.readString();
        urlEnglish = in.readString();
        temporada = in.readString();
    }

    /**
     * Android rebuilds episodes and arrays of them from a Parcel through this field, which must be
     * public, static and named CREATOR.
     */
    public static final Creator<ObjEpisode> CREATOR = new Creator<ObjEpisode>() {
        @Override
        public ObjEpisode createFromParcel(Parcel in) {
            return new ObjEpisode(in);
        }

        @Override
        public ObjEpisode[] newArray(int size) {
            return new ObjEpisode[size];
        }
    };

    public String getCapitulo() {
        return capitulo;
    }

    public void setCapitulo(String capitulo) {
        this.capitulo = capitulo;
    }

    public String getUrlLatino() {
        return urlLatino;
    }

    public void setUrlLatino(String urlLatino) {
        this.urlLatino = urlLatino;
    }

    public String getUrlCastellano() {
        return urlCastellano;
    }

    public void setUrlCastellano(String urlCastellano) {
        this.urlCastellano = urlCastellano;
    }

    public String getUrlEnglish() {
        return urlEnglish;
    }

    public void setUrlEnglish(String urlEnglish) {
        this.urlEnglish = urlEnglish;
    }


    public String getTemporada() {
        return temporada;
    }

    public void setTemporada(String temporada) {
        this.temporada = temporada;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Imagen);
        dest.writeString(capitulo);
        dest.writeString(urlLatino);
        dest.writeString(urlCastellano);
        dest.writeString(urlEnglish);
        dest.writeString(temporada);
    }
    /**
     * Returns only the chapter, so any display built from toString shows just that, or null when
     * the JSON lacked it.
     */
    @Override
    public String toString() {
        return capitulo;
    }
}
