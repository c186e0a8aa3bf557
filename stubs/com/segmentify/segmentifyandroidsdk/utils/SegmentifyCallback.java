// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.utils;

/**
 * Receives the result of a Segmentify call.
 *
 * @param <T> the result type, e.g. a list of recommendations
 */
public interface SegmentifyCallback<T> {
    void onDataLoaded(T data);
}
