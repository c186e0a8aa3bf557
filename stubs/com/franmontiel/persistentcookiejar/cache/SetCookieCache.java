// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry
// here serves: only what this app calls.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * A cookie cache that holds at most one cookie per name, domain and path (the identity of a cookie
 * in RFC 6265): a newer cookie replaces the older one. Iteration follows the order of first
 * addition.
 */
public class SetCookieCache implements CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SetCookieCache() {
    }

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(identity(cookie), cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    private static String identity(Cookie cookie) {
        return (cookie.hostOnly() ? "host " : "domain ") + cookie.domain() + cookie.path() + " " + cookie.name();
    }
}
