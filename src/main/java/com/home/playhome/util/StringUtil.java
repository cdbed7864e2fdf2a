/*
 * Derives a short key from a request URL or key string by pulling out its action query parameter.
 */
package com.home.playhome.util;

public class StringUtil {

    private static final String ACTION_PARAM = "action=";

    /**
     * The cache key of a request: the value of its "action" parameter when it has one (for example
     * "check" for "/AdmobPelis.php?action=check&x=1"), otherwise the trimmed key. Null gives "".
     */
    public static String getAction(String key) {
        if (key == null) {
            return "";
        }
        String action = key.trim();
        int query = action.indexOf('?');
        // Only the first parameter that starts with action= counts; with no query or no such
        // parameter the whole trimmed string is returned, so "/x.php?id=2" stays unchanged.
        if (query >= 0) {
            for (String param : action.substring(query + 1).split("&")) {
                if (param.startsWith(ACTION_PARAM)) {
                    return param.substring(ACTION_PARAM.length());
                }
            }
        }
        return action;
    }
}
