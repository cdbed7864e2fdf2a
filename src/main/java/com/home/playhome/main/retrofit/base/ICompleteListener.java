package com.home.playhome.main.retrofit.base;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listener for the response result from server.
 */

public interface ICompleteListener {
    /**
     * Types are erased to Object, so the receiver must know the expected body type.
     */
    void onResponse(Call<Object> call, Response<Object> response);

    void onFailure(Call<Object> call, Throwable error);
}
