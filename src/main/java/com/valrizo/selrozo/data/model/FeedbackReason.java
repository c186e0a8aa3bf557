package com.valrizo.selrozo.data.model;

import java.io.Serializable;

/**
 * One feedback reason from GET feedback?category=...: name is the key sent back in a
 * FeedbackRequest (and matched against a previously selected reason), message is the text shown
 * in the reason lists and spinners.
 */
public class FeedbackReason implements Serializable {

    public String name;

    public String message;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
