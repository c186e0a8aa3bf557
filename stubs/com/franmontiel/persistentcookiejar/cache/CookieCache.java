// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry
// here serves: only what this app calls.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The cookies a jar holds in memory. Its iterator supports remove().
 */
public interface CookieCache extends Iterable<Cookie> {

    /** Adds the cookies; each one replaces a held cookie with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);

    void clear();
}
