/*
 * Static cache of two Retrofit instances; each getter passes its current instance and the
 * requested URL to forUrl and stores whatever comes back.
 */
package com.home.playhome.main.retrofit;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances with the Gson converter. getClient and getMoviesClient keep separate
 * instances, each rebuilt when asked for another base URL.
 */
public class RetrofitClient {
    private static Retrofit retrofit;
    private static Retrofit moviesRetrofit;

    public static Retrofit getClient(String baseUrl) {
        retrofit = forUrl(retrofit, baseUrl);
        return retrofit;
    }

    public static Retrofit getMoviesClient(String baseUrl) {
        moviesRetrofit = forUrl(moviesRetrofit, baseUrl);
        return moviesRetrofit;
    }

    private static Retrofit forUrl(Retrofit cached, String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException for a string that is not an http or https
        // URL, and Retrofit also rejects a base URL whose path does not end in /.
        HttpUrl url = HttpUrl.get(baseUrl);
        // Alternating base URLs, as in A then B then A, builds three instances; only consecutive
        // calls with the same URL reuse one.
        if (cached != null && cached.baseUrl().equals(url)) {
            return cached;
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
