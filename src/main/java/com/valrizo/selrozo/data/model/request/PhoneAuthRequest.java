/*
 * Carries a phone number to authenticate along with an optional email and the email's claim id and
 * token. Every field starts as null and is set through its setter or directly.
 */
package com.valrizo.selrozo.data.model.request;

public class PhoneAuthRequest {

  public String phoneNumber = null;
  public String emailClaimId = null;
  public String emailClaimToken = null;
  public String email = null;

  public String getPhoneNumber() {
    return phoneNumber;
  }
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getEmailClaimId() {
    return emailClaimId;
  }
  public void setEmailClaimId(String emailClaimId) {
    this.emailClaimId = emailClaimId;
  }

  public String getEmailClaimToken() {
    return emailClaimToken;
  }
  public void setEmailClaimToken(String emailClaimToken) {
    this.emailClaimToken = emailClaimToken;
  }

  public String getEmail() {
    return email;
  }
  public void setEmail(String email) {
    this.email = email;
  }
}
