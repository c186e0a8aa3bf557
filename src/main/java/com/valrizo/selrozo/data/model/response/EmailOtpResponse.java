/*
 * Holds an email with its claim id, token and expiry in seconds, plus a phone number with its
 * claim id, expiry and retry delay in seconds. Unlike the other classes beside it, this one does
 * not implement Serializable. It cannot be written with Java object serialization or passed where
 * a Serializable value is required.
 */
package com.valrizo.selrozo.data.model.response;

public class EmailOtpResponse {
  public String email;
  /**
   * Durations are whole seconds stored as nullable Integers that stay null until set, and unboxing
   * an unset one throws NullPointerException.
   */
  public Integer emailClaimExpireInSeconds;
  public String emailClaimId;
  public String emailClaimToken;
  public String phoneNumber;
  public Integer phoneNumberClaimExpireInSeconds;
  public String phoneNumberClaimId;
  /**
   * This is counted in seconds like the two expiry fields, so a millisecond timer needs it
   * multiplied by 1000; for example, 60 becomes 60000.
   */
  public Integer phoneNumberClaimTryAgainEnableInSeconds;

  public EmailOtpResponse() {
  }

  public String getEmail() {
    return email;
  }

  public Integer getEmailClaimExpireInSeconds() {
    return emailClaimExpireInSeconds;
  }

  public String getEmailClaimId() {
    return emailClaimId;
  }

  public String getEmailClaimToken() {
    return emailClaimToken;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public Integer getPhoneNumberClaimExpireInSeconds() {
    return phoneNumberClaimExpireInSeconds;
  }

  public String getPhoneNumberClaimId() {
    return phoneNumberClaimId;
  }

  public Integer getPhoneNumberClaimTryAgainEnableInSeconds() {
    return phoneNumberClaimTryAgainEnableInSeconds;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setEmailClaimExpireInSeconds(final Integer emailClaimExpireInSeconds) {
    this.emailClaimExpireInSeconds = emailClaimExpireInSeconds;
  }

  public void setEmailClaimId(final String emailClaimId) {
    this.emailClaimId = emailClaimId;
  }

  public void setEmailClaimToken(final String emailClaimToken) {
    this.emailClaimToken = emailClaimToken;
  }

  public void setPhoneNumber(final String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setPhoneNumberClaimExpireInSeconds(final Integer phoneNumberClaimExpireInSeconds) {
    this.phoneNumberClaimExpireInSeconds = phoneNumberClaimExpireInSeconds;
  }

  public void setPhoneNumberClaimId(final String phoneNumberClaimId) {
    this.phoneNumberClaimId = phoneNumberClaimId;
  }

  public void setPhoneNumberClaimTryAgainEnableInSeconds(final Integer phoneNumberClaimTryAgainEnableInSeconds) {
    this.phoneNumberClaimTryAgainEnableInSeconds = phoneNumberClaimTryAgainEnableInSeconds;
  }
}
