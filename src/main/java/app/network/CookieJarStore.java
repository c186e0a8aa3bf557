/*
 * Cookie jar for the HTTP client that keeps cookies in an in-memory cache backed by a persistor,
 * and loads the persisted cookies into the cache when it is built. Each request drops expired
 * cookies from both stores and returns the remaining ones that match the URL, while each response
 * adds its cookies to both. The static instance is shared with ServiceFactory and
 * readCounterCookie, and all access locks that same object.
 */
package app.network;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import timber.log.Timber;

public class CookieJarStore implements ClearableCookieJar {

    public CookieCache cookieCache;
    public CookiePersistor persistor;

    public static CookieJarStore instance;

    public CookieJarStore(CookieCache cache, CookiePersistor persistor) {
        this.cookieCache = cache;
        this.persistor = persistor;

        // Filling the cache here means cookies persisted earlier go out with the first request.
        this.cookieCache.addAll(persistor.loadAll());
    }

    /**
     * Returns the integer value of the first unexpired cookie named l90c, or 0 when no jar exists
     * or no such cookie is found. A value that fails to parse is logged and the search goes on, so
     * a later valid copy still counts.
     */
    public static int readCounterCookie() {
        if (instance == null)
            return 0;

        int count = 0;

        // Locks the jar itself, the same monitor the synchronized methods hold, so this iteration
        // never overlaps loadForRequest removing entries.
        synchronized (instance) {
            Iterator<Cookie> iterator = instance.cookieCache.iterator();

            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                boolean expired = cookie.expiresAt() < System.currentTimeMillis();

                if (expired)
                    continue;

                if (cookie.name().equals("l90c")) {
                    try {
                        count = Integer.parseInt(cookie.value());
                    } catch (NumberFormatException exc) {
                        Timber.e(exc);
                        continue;
                    }

                    break;
                }
            }
        }

        return count;
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> removedCookies = new ArrayList<>();
        List<Cookie> matchingCookies = new ArrayList<>();

        Iterator<Cookie> iterator = cookieCache.iterator();

        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            boolean expired = cookie.expiresAt() < System.currentTimeMillis();

            if (expired) {
                removedCookies.add(cookie);
                iterator.remove();

                continue;
            }

            if (cookie.matches(url)) {
                matchingCookies.add(cookie);
            }
        }

        persistor.removeAll(removedCookies);

        return matchingCookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieCache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    /** Drops the cookies held only in memory: the cache is refilled from the persisted ones. */
    @Override
    public synchronized void clearSession() {
        cookieCache.clear();
        cookieCache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void clear() {
        cookieCache.clear();
        persistor.clear();
    }
}
