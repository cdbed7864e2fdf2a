/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call whose body
 * is converted into the given type, and every request sends Cache-Control: no-cache.
 */
package com.home.playhome.main.retrofit;

import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.model.ResponseCheck;
import com.home.playhome.model.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface APIService {
    String PARAM_ACCESS_TOKEN = "access_token";

    /**
     * The leading slash makes each path resolve from the host root of whichever base URL built the
     * service, so one interface serves all three hosts.
     */
    @Headers({
            "Cache-Control: no-cache"
    })
    @GET("/me?fields=id,name,email,first_name,last_name,picture")
    Call<User> loginFB(@Query(PARAM_ACCESS_TOKEN) String access_token);


    @Headers({
            "Cache-Control: no-cache"
    })
    @GET("/AdmobPelis.php?action=check")
    Call<ResponseCheck> checkVisibleAdmob();

    @Headers({
            "Cache-Control: no-cache"
    })
    @GET("/.json")
    Call<List<ObjMovie>> checkMoviesList();


}
