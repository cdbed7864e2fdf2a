/*
 * Holds one title's catalog data. Gson fills it from the JSON keys named in the annotations, Realm
 * can store it, and Android components can pass it as a Parcelable. Getters and setters expose
 * each field unchanged, and isHaveEpisode reports whether an episode URL is present. writeToParcel
 * and the Parcel constructor must handle fields in the same order, because the parcel carries no
 * field names.
 */
package com.home.playhome.main.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ObjMovie extends RealmObject implements Parcelable{

    @Expose
    @SerializedName("trailer")
    private String trailer;
    @Expose
    @SerializedName("duracion")
    private String duracion;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("sinopsis")
    private String sinopsis;
    @Expose
    @SerializedName("imagen")
    private String imagen;
    @Expose
    @SerializedName("imagenPortada")
    private String imagenPortada;
    @Expose
    @SerializedName("categoria")
    private String categoria;
    @Expose
    @SerializedName("calidad")
    private String calidad;
    @Expose
    @SerializedName("year")
    private String year;
    @Expose
    @SerializedName("rating")
    private Double rating;
    /**
     * Gson fills this field from either urltemporadas or urlCapitulos in the input, and uses
     * urltemporadas when writing.
     */
    @Expose
    @SerializedName(value = "urltemporadas", alternate = "urlCapitulos")
    private String urltemporadas;
    @Expose
    @SerializedName("cantidadTemporada")
    private String cantidadTemporada;
    @Expose
    @SerializedName("urlLatino")
    private String urlLatino;
    @Expose
    @SerializedName("urlCastellano")
    private String urlCastellano;
    @Expose
    @SerializedName("etiqueta")
    private String etiqueta;
    @Expose
    @SerializedName("urlEnglish")
    private String urlEnglish;
    /**
     * id and rating are boxed so they can be absent; writeToParcel puts a presence byte before
     * each one.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * favorite has no Gson annotations; it is set through setFavorite and is written to the parcel
     * as its last byte.
     */
    private boolean favorite;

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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public void setSinopsis(String sinopsis) {
        this.sinopsis = sinopsis;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getCalidad() {
        return calidad;
    }

    public void setCalidad(String calidad) {
        this.calidad = calidad;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getUrltemporadas() {
        return urltemporadas;
    }

    public void setUrltemporadas(String urltemporadas) {
        this.urltemporadas = urltemporadas;
    }

    public String getCantidadTemporada() {
        return cantidadTemporada;
    }

    public void setCantidadTemporada(String cantidadTemporada) {
        this.cantidadTemporada = cantidadTemporada;
    }

    public boolean isHaveEpisode() {
        // The isEmpty test is already covered by length > 2, so the value must be non-null and at
        // least three characters long: "ab" gives false and "abc" gives true.
        return urltemporadas != null && !urltemporadas.isEmpty() && urltemporadas.length() > 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt cannot carry null, so a byte 0 marks a missing id and a byte 1 comes before the
        // value. The constructor reads this flag first to know whether an int follows.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        // writeString carries null directly, so the string fields need no presence flag.
        dest.writeString(trailer);
        dest.writeString(title);
        dest.writeString(sinopsis);
        dest.writeString(imagen);
        dest.writeString(imagenPortada);
        dest.writeString(duracion);
        dest.writeString(categoria);
        dest.writeString(calidad);
        dest.writeString(year);
        // rating uses the same presence-byte scheme as id, because writeDouble cannot carry null.
        if (rating == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(rating);
        }
        dest.writeString(urltemporadas);
        dest.writeString(cantidadTemporada);
        dest.writeString(urlLatino);
        dest.writeString(urlCastellano);
        dest.writeString(etiqueta);
        dest.writeString(urlEnglish);
        // favorite is written as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Realm requires a public no-argument constructor, and Gson uses it when one exists.
     */
    public ObjMovie() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Moving or adding a field on only
     * one side shifts every later read onto the wrong data.
     */
    protected ObjMovie(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        trailer = in.readString();
        title = in.readString();
        sinopsis = in.readString();
        imagen = in.readString();
        imagenPortada = in.readString();
        duracion = in.readString();
        categoria = in.readString();
        calidad = in.readString();
        year = in.readString();
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readDouble();
        }
        urltemporadas = in.readString();
        cantidadTemporada = in.readString();
        urlLatino = in.readString();
        urlCastellano = in.readString();
        etiqueta = in.readString();
        urlEnglish = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for a favorite.
        favorite = in.readByte() != 0;
    }

    /**
     * ObjFavorite uses this creator to rebuild each movie in its list.
     */
    public static final Creator<ObjMovie> CREATOR = new Creator<ObjMovie>() {
        @Override
        public ObjMovie createFromParcel(Parcel in) {
            return new ObjMovie(in);
        }

        @Override
        public ObjMovie[] newArray(int size) {
            return new ObjMovie[size];
        }
    };

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getImagenPortada() {
        return imagenPortada;
    }

    public void setImagenPortada(String imagenPortada) {
        this.imagenPortada = imagenPortada;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }
}
