// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

/**
 * The result of a search. The app only names this type in a callback that drops it, so it has no
 * members.
 */
public class SearchResponseModel {
}
