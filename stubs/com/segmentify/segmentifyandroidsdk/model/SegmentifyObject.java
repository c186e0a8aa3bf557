// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

/**
 * Fields shared by the events sent to Segmentify.
 */
public class SegmentifyObject {

    private String lang;
    private String currency;

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "lang=" + lang + ", currency=" + currency;
    }
}
