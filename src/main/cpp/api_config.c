/*
 * libapi_config: the native side of com.home.playhome.configs.Apis, the app's settings store.
 * Each setX keeps its value in memory and returns it; each getX/isX returns the last value set,
 * or the empty default ("" for strings, false for booleans) before that. Setting a string to null
 * brings back the default. Nothing is kept on disk.
 * getApiServerUrl returns the address of the remote config page: the environment variable
 * API_SERVER_URL when it is set, else the API_SERVER_URL the build compiled in (Maven property
 * api.server.url).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#ifndef API_SERVER_URL
#define API_SERVER_URL "http://127.0.0.1:8000/config.html"
#endif

#define APIS(name) Java_com_home_playhome_configs_Apis_##name

static jstring get_string(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

static jstring set_string(JNIEnv *env, char **slot, jstring value) {
    char *copy = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        if (chars == NULL) {
            return NULL; /* OutOfMemoryError is pending */
        }
        copy = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    free(*slot);
    *slot = copy;
    return value;
}

#define STRING_SETTING(getter, setter, slot)                                              \
    static char *slot;                                                                    \
    JNIEXPORT jstring JNICALL APIS(getter)(JNIEnv *env, jclass cls) {                     \
        return get_string(env, slot);                                                     \
    }                                                                                     \
    JNIEXPORT jstring JNICALL APIS(setter)(JNIEnv *env, jclass cls, jstring value) {      \
        return set_string(env, &slot, value);                                             \
    }

#define BOOLEAN_SETTING(getter, setter, slot)                                             \
    static jboolean slot = JNI_FALSE;                                                     \
    JNIEXPORT jboolean JNICALL APIS(getter)(JNIEnv *env, jclass cls) {                    \
        return slot;                                                                      \
    }                                                                                     \
    JNIEXPORT jboolean JNICALL APIS(setter)(JNIEnv *env, jclass cls, jboolean value) {    \
        slot = value;                                                                     \
        return slot;                                                                      \
    }

STRING_SETTING(getUrlPeliculas, setUrlPeliculas, url_peliculas)
STRING_SETTING(getUrlSerie, setUrlSerie, url_serie)
STRING_SETTING(getUrlEnVivo, setUrlEnVivo, url_envivo)
STRING_SETTING(getAdmobId, setAdmobId, admob_id)
STRING_SETTING(getAdmobBanner, setAdmobBanner, admob_banner)
STRING_SETTING(getAdmobInstertestial, setAdmobInstertestial, admob_instertestial)

BOOLEAN_SETTING(isAdsActive, setAdsActive, ads_active)
BOOLEAN_SETTING(isNewApp, setNewApp, new_app)
BOOLEAN_SETTING(gotoHome, setgotoHome, goto_home)
BOOLEAN_SETTING(isBtnActive, setBtnActive, btn_active)

JNIEXPORT jstring JNICALL APIS(getApiServerUrl)(JNIEnv *env, jclass cls) {
    const char *url = getenv("API_SERVER_URL");
    return get_string(env, url != NULL && url[0] != '\0' ? url : API_SERVER_URL);
}
