// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: only what this app calls.
package com.google.firebase.remoteconfig;

/**
 * Settings for {@link FirebaseRemoteConfig}, made with {@link Builder}.
 */
public class FirebaseRemoteConfigSettings {

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        // Twelve hours, the interval used when the caller sets none.
        private long minimumFetchIntervalInSeconds = 12L * 60 * 60;

        public Builder() {
        }

        /**
         * Shortest time between two fetches that reach the server; 0 allows a fetch every time.
         *
         * @throws IllegalArgumentException for a negative interval
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) {
                throw new IllegalArgumentException(
                        "Minimum interval between fetches has to be a non-negative number. " + seconds
                                + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
