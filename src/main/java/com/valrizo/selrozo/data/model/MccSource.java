package com.valrizo.selrozo.data.model;

import java.io.Serializable;

/**
 * Where an MCC (money club card) registration or OTP flow was started from. Sent by name in
 * OtpCodeRequest.source and passed between screens as a Serializable argument.
 */
public enum MccSource implements Serializable {
    ACCOUNT_PAGE
}
