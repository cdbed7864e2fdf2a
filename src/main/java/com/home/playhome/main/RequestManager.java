/*
 * Static holder for the single Volley request queue and image loader shared across the app. init
 * must run before getRequestQueue or getImageLoader, which throw IllegalStateException while their
 * field is null, and a second call to init replaces both objects. cancelPendingRequests cancels
 * queued requests by tag and does nothing before init. The PARAM_ constants name the form fields
 * used for request parameters.
 */
package com.home.playhome.main;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.home.playhome.network.BaseRequest;
import com.home.playhome.util.toolbox.BitmapLruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Operations relate to volley
 * 
 */
public class RequestManager extends BaseRequest {

    private static final String PARAM_ADDRESS = "address";
    private static final String PARAM_AVATAR = "avatar";
    private static final String PARAM_BOOK_ID = "book_id";
    private static final String PARAM_CATEGORY_ID = "category_id";
    private static final String PARAM_CHAPTER_ID = "chapter_id";
    private static final String PARAM_COUPON = "coupon";
    private static final String PARAM_DESCRIPTION = "description";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_FILTER = "filter";
    private static final String PARAM_FULLNAME = "fullname";
    private static final String PARAM_GCM_ID = "gcm_id";
    private static final String PARAM_GENDER = "gender";
    private static final String PARAM_ID = "id";
    private static final String PARAM_IMAGE = "image";
    private static final String PARAM_IMEI = "ime";
    private static final String PARAM_IS_CHECK = "is_check";
    private static final String PARAM_KEYWORD = "keyword";
    private static final String PARAM_LOGIN_TYPE = "login_type";
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_PHONE = "phone";
    private static final String PARAM_STATUS = "status_hot";
    private static final String PARAM_TASK_ID = "task_id";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_USER_ID = "user_id";

    /**
     * Public tag value that callers can attach to requests and later pass to
     * cancelPendingRequests.
     */
    public static final String VOLLEY_TAG = "volley";

    /**
     * Set only by init and shared by every caller of the static getters.
     */
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private RequestManager() {
        // no instances
    }

    /**
     * Initializer. Must call this before making any Request.
     * 
     * @param context Application context
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        // getMemoryClass reports the app's approximate heap limit in megabytes.
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/6th of the available memory for this memory cache.
        int cacheSize = 1024 * 1024 * memClass / 6;

        // The loader issues its image requests through the same queue, so it has to be built after
        // the queue is assigned.
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(
                cacheSize));
    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            // Fails fast instead of returning null when init has not run yet.
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    /**
     * cancelAll drops every pending request carrying the given tag; before init there is nothing
     * to cancel.
     */
    public static void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Login request
     *
     */
    public static void login(final Context context, String username,
                             String password, CompleteListener completeListener) {
        // Add params
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_USERNAME, username);
        params.put(PARAM_PASSWORD, password);
        params.put(PARAM_LOGIN_TYPE, "n"); // "n" is normal login. "s" is
        // social login.
    }

    /**
     * Used for login with social account.
     */
    public static void loginSocial(final Context context, String username,
                                   String fullName, String avatar, CompleteListener completeListener) {
        // Add params
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_USERNAME, username);
        params.put(PARAM_NAME, fullName);
        params.put(PARAM_IMEI, "0");
        params.put(PARAM_TYPE, "2");
        params.put(PARAM_AVATAR, avatar);
        params.put(PARAM_LOGIN_TYPE, "s"); // "n" is normal login. "s" is
        // social login.
    }

}
