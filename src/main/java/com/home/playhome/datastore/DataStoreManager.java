/*
 * Persists app state through the inherited singleton. Favorites, user, admob settings and utility
 * settings are kept as JSON strings in shared preferences, policy flags and the notification
 * setting as primitives, and request caches through the database connection. Every favorite
 * operation goes through getFavoriteMovie, which re-reads and parses the stored JSON on each call,
 * so every change rewrites the whole list.
 */
package com.home.playhome.datastore;

import com.google.gson.Gson;
import com.home.playhome.main.category.ObjFavorite;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.model.ObjAdmob;
import com.home.playhome.model.SettingsObj;
import com.home.playhome.model.User;
import com.home.playhome.network.ApiResponse;
import com.home.playhome.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DataStoreManager extends BaseDataStore {

    private static final String PREF_FAVORIT_MOVIE = "PREF_FAVORITE_MOVIE";
    private static final String PREF_USER = "PREF_USER";
    private static final String PREF_POLICY = "PREF_POLICY";
    private static final String PREF_POLICY_MAIN = "PREF_POLICY_MAIN";
    private static final String PREF_ADMOB = "PREF_ADMOB";
    private static final String PREF_TOKEN_USER = "PREF_TOKEN_USER";
    private static final String PREF_SETTINGS_NOTIFY = "PREF_SETTINGS_NOTIFY";
    private static final String PREF_SETTING_UTILITY = "SETTING_UTILITY";

    /**
     * Copies the stored list into a fresh ObjFavorite, appends the movie and saves the whole list
     * as JSON. No id check is made, so saving a movie already present stores it twice. A null
     * movie writes nothing.
     */
    public static void saveFavoriteMovie( ObjMovie objMovie) {

        /* kiem tra xem , ObjFavorite da co trong share pref khong */
        ObjFavorite objFavorite = new ObjFavorite();

        if (getFavoriteMovie() != null){
            objFavorite.getArrFavorit().addAll(getFavoriteMovie());
        }

        if (objMovie != null){

            objFavorite.getArrFavorit().add(objMovie);

            /*  change to json and add to favorite*/
            String json = new Gson().toJson(objFavorite);

            DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_FAVORIT_MOVIE,json);

        }


    }

    /**
     * Rebuilds the list keeping only entries whose id differs, so every copy with that id goes:
     * ids [a, b, a] with a removed leave [b]. Each loop call to getFavoriteMovie parses the JSON
     * again. Nothing is written when the list is empty or missing, or when the movie is null.
     */
    public static void removeFavorite ( ObjMovie objMovie){

        /* kiem tra xem , ObjFavorite da co trong share pref khong */
        ObjFavorite objFavorite = new ObjFavorite();

        if (getFavoriteMovie() != null && getFavoriteMovie().size() > 0){

            if (objMovie != null){

                for (int i = 0; i < getFavoriteMovie().size(); i++){
                    if(!objMovie.getId().equals(getFavoriteMovie().get(i).getId())){
                        objFavorite.getArrFavorit().add(getFavoriteMovie().get(i));
                    }
                }

                /*  change to json and save the remaining favorites */
                String json = new Gson().toJson(objFavorite);

                DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_FAVORIT_MOVIE,json);

            }

        }


    }


    /**
     * True when any stored entry has the same id as objMovie; false for a null movie or an empty
     * list.
     */
    public static boolean isFavorite(ObjMovie objMovie){

        boolean isFavorite = false;

        if (getFavoriteMovie() != null && getFavoriteMovie().size() > 0){

            if (objMovie != null){

                for (int i = 0; i < getFavoriteMovie().size(); i++){
                    if (objMovie.getId().equals(getFavoriteMovie().get(i).getId())){
                        isFavorite = true;
                    }
                }

            }

        }

            return isFavorite;
    }


    /**
     * Returns null, not an empty list, when nothing has been stored or the parsed object has no
     * list, so callers check for null first.
     */
    public static ArrayList<ObjMovie> getFavoriteMovie() {
        String json = DataStoreManager.getInstance().sharedPreferences.getStringValue(PREF_FAVORIT_MOVIE);

        ObjFavorite favorites = new Gson().fromJson(json,ObjFavorite.class);

        if (favorites != null && favorites.getArrFavorit() != null){
            return  favorites.getArrFavorit();
        } else {
            return null;
        }
    }


    public static void saveUser(User user) {

        if (user != null) {


            String objUser = user.toJson();

            DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_USER, objUser);
        }
    }

    /**
     * Stores null under the user key, so getUser then has no JSON to parse.
     */
    public static void removeUser() {

        DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_USER, null);

    }

    /**
     * Zero is never written, so once a non-zero value is saved, this method cannot reset it to
     * zero.
     */
    public static void savePolicy(int policy) {

        if (!(policy == 0)) {
            DataStoreManager.getInstance().sharedPreferences.putIntValue(PREF_POLICY, policy);
        }
    }


    /**
     * Parses the stored JSON with Gson; with no stored value, Gson returns null.
     */
    public static User getUser() {

        String json = DataStoreManager.getInstance().sharedPreferences.getStringValue(PREF_USER);

        return new Gson().fromJson(json, User.class);


    }

    /**
     * Only a stored 99 passes through; any other value, for example a stored 5, returns 0.
     */
    public static int CheckPolicy() {

        int result;

        int policy = DataStoreManager.getInstance().sharedPreferences.getIntValue(PREF_POLICY);


        if (policy == 99) {
            result = policy;
        } else {
            result = 0;
        }


        return result;

    }

    /**
     * Same zero rule as savePolicy, under its own key; CheckPolicyMain likewise maps every value
     * except 99 to 0.
     */
    public static void savePolicyMain(int policy) {

        if (!(policy == 0)) {
            DataStoreManager.getInstance().sharedPreferences.putIntValue(PREF_POLICY_MAIN, policy);

        }
    }


    public static int CheckPolicyMain() {

        int policyMain;

        int policy = DataStoreManager.getInstance().sharedPreferences.getIntValue(PREF_POLICY_MAIN);


        if (policy == 99) {
            policyMain = policy;
        } else {
            policyMain = 0;
        }


        return policyMain;

    }

    /**
     * A null object is saved as an empty string rather than null, so the null check in
     * getAdMobMethod does not catch that case.
     */
    public static void saveAdMobMethod(ObjAdmob objAdmob){
        String jsonString = "";
        if (objAdmob != null){
            jsonString = new Gson().toJson(objAdmob);

        }
        DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_ADMOB, jsonString);

    }

    public static ObjAdmob getAdMobMethod(){
        String json = DataStoreManager.getInstance().sharedPreferences.getStringValue(PREF_ADMOB);
        if (json != null){
            return new Gson().fromJson(json, ObjAdmob.class);
        } else {
            return null;
        }
    }

    public static void saveToken(String token ){

        DataStoreManager.getInstance().sharedPreferences.putStringValue(PREF_TOKEN_USER, token);

    }

    public static String getToken (){
        return DataStoreManager.getInstance().sharedPreferences.getStringValue(PREF_TOKEN_USER);
    }

    /**
     * Both cache methods map the key through StringUtil.getAction before use, so reads and writes
     * for the same key reach the same database entry.
     */
    public static String getCaching(String key) {
        return DataStoreManager.getInstance().dbConnection.getCaching(
                StringUtil.getAction(key));
    }


    public static void saveCaching(String key, String request, String response) {
        DataStoreManager.getInstance().dbConnection.saveCaching(
                StringUtil.getAction(key), request, response);
    }

    public static void saveSettingNotify(boolean isOn) {
        DataStoreManager.getInstance().sharedPreferences.putBooleanValue(
                PREF_SETTINGS_NOTIFY, isOn);
    }

    public static boolean getSettingNotifyState() {
        return DataStoreManager.getInstance().sharedPreferences
                .getBooleanValue(PREF_SETTINGS_NOTIFY);
    }

    /**
     * The stored text is parsed as an ApiResponse envelope. The SettingsObj data is returned only
     * when the response is not an error; null is returned for empty text, an error response or
     * invalid JSON.
     */
    public static SettingsObj getSettingUtility(){
        String json = DataStoreManager.getInstance().sharedPreferences
                .getStringValue(PREF_SETTING_UTILITY);
        if(!json.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(json);
                ApiResponse response = new ApiResponse(jsonObject);
                if(!response.isError()){
                    return response.getDataObject(SettingsObj.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
