/*
 * Read-only model of one catalog entry as Gson maps it from JSON. Every field is a String matched
 * by @SerializedName, and only getters exist, so values are filled by reflection during
 * deserialization and cannot be changed afterwards through this class. Missing keys leave their
 * fields null.
 */
package com.home.playhome.model;

import com.google.gson.annotations.SerializedName;

public class MoviesResponse {


    @SerializedName("calidad")
    private String calidad;
    /**
     * The season count arrives as text, so callers must parse it and handle null or non-numeric
     * values themselves.
     */
    @SerializedName("cantidadTemporada")
    private String cantidadTemporada;
    @SerializedName("categoria")
    private String categoria;
    @SerializedName("duracion")
    private String duracion;
    @SerializedName("etiqueta")
    private String etiqueta;
    @SerializedName("id")
    private String id;
    @SerializedName("imagen")
    private String imagen;
    @SerializedName("imagenPortada")
    private String imagenPortada;
    /**
     * Rating, like year and duracion, stays a string, so comparing or sorting needs explicit
     * parsing: as text, "10" sorts before "9".
     */
    @SerializedName("rating")
    private String rating;
    @SerializedName("sinopsis")
    private String sinopsis;
    @SerializedName("title")
    private String title;
    @SerializedName("trailer")
    private String trailer;
    /**
     * Another URL string, kept apart from the three per-language URLs below; nothing in this class
     * fetches it.
     */
    @SerializedName("urlCapitulos")
    private String urlCapitulos;
    @SerializedName("urlCastellano")
    private String urlCastellano;
    @SerializedName("urlEnglish")
    private String urlEnglish;
    @SerializedName("urlLatino")
    private String urlLatino;
    @SerializedName("year")
    private String year;


    public String getCalidad() {
        return calidad;
    }

    public String getCantidadTemporada() {
        return cantidadTemporada;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getDuracion() {
        return duracion;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public String getId() {
        return id;
    }

    public String getImagen() {
        return imagen;
    }

    public String getImagenPortada() {
        return imagenPortada;
    }

    public String getRating() {
        return rating;
    }

    public String getSinopsis() {
        return sinopsis;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getUrlCapitulos() {
        return urlCapitulos;
    }

    public String getUrlCastellano() {
        return urlCastellano;
    }

    public String getUrlEnglish() {
        return urlEnglish;
    }

    public String getUrlLatino() {
        return urlLatino;
    }

    public String getYear() {
        return year;
    }
}
