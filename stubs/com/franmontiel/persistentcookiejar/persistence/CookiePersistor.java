// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry
// here serves: only what this app calls.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Stores cookies beyond the life of the process.
 */
public interface CookiePersistor {

    /** Every stored cookie, expired ones included. */
    List<Cookie> loadAll();

    /** Stores the cookies; each one replaces a stored cookie with the same name, domain and path. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
