// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry
// here serves: only what this app calls.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar whose cookies can be dropped.
 */
public interface ClearableCookieJar extends CookieJar {

    /** Drops the session cookies (those without an expiry) and keeps the persistent ones. */
    void clearSession();

    /** Drops every cookie, stored ones included. */
    void clear();
}
