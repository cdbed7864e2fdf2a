/*
 * Builds APIService instances bound to three hosts by asking RetrofitClient for a client on each
 * call.
 */
package com.home.playhome.main.retrofit;

public class ApiUtils {
    private static String BASE_URL_FACEBOOk = "https://graph.facebook.com";
    private static String BASE_URL_SEVER = "http://www.api-host.example";

    private static final String BASE_URL_MOVIES = "https://media-catalog.example";

    public static APIService getAPIService() {
        return RetrofitClient.getClient(BASE_URL_FACEBOOk).create(APIService.class);
    }
    public static APIService getAPICheck() {
        return RetrofitClient.getClient(BASE_URL_SEVER).create(APIService.class);
    }
    /**
     * Only the catalog host goes through getMoviesClient, so whatever that client configures
     * applies to catalog calls alone.
     */
    public static APIService getMoviesCheck() {
        return RetrofitClient.getMoviesClient(BASE_URL_MOVIES).create(APIService.class);
    }

}
