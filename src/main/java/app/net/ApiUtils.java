/*
 * Shared networking helpers: joining relative paths to the base URL, a URL-keyed object cache read
 * by CacheInterceptor, and detection of the CacheResponse annotation.
 */
package app.net;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

public class ApiUtils {
    public final static String BASE_URL = "https://rest.store.example";

    public static String buildUrl(String partialUrl) {
        // Adds a slash only when missing, so "items" and "/items" both give BASE_URL + "/items"; a
        // null argument throws NullPointerException.
        return BASE_URL + (partialUrl.startsWith("/") ? "" : "/") + partialUrl;
    }

    public final static Map<String, Object> cache =  new HashMap<>();

    public static boolean hasCacheAnnotation(Annotation[] n) {
        boolean found = false;
        for (Annotation an : n) {
            if (an.annotationType().equals(CacheResponse.class)) {
                found = true;
                break;
            }
        }
        return found;
    }
}
