// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), whose served
// versions don't fit this app's Firebase libraries: only what this app calls.
package com.google.firebase.crashlytics;

/**
 * Crash reporting without a server: it keeps the user id that reports would carry, and sends
 * nothing.
 */
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Keeps the id of the signed-in user; a later call replaces it. */
    public void setUserId(String identifier) {
        this.userId = identifier;
    }
}
