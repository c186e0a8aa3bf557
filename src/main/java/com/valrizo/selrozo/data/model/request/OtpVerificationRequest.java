/*
 * Carries claim ids and tokens for a phone number and, optionally, an email, plus two optional
 * permission flags. Each overloaded constructor fills a different subset of fields and leaves the
 * rest null. Every field is a String or Boolean, so the whole object can be serialized.
 */
package com.valrizo.selrozo.data.model.request;

import java.io.Serializable;

public class OtpVerificationRequest implements Serializable {

  public String phoneNumberClaimId = null;
  public String phoneNumberClaimToken = null;
  public String emailClaimId = null;
  public String emailClaimToken = null;
  /**
   * Boxed Booleans, so null means the permission was not given, which is distinct from false.
   */
  public Boolean permitKvk = null;
  public Boolean permitContact = null;

  /**
   * Sets only the phone claim id; the token, the email claim and both permits stay null.
   */
  public OtpVerificationRequest(String phoneNumberClaimId) {
    this.phoneNumberClaimId = phoneNumberClaimId;
  }

  /**
   * Phone claim id and token only; compare the three-argument form, whose second argument is the
   * email claim id instead.
   */
  public OtpVerificationRequest(String phoneNumberClaimId, String phoneNumberClaimToken) {
    this.phoneNumberClaimId = phoneNumberClaimId;
    this.phoneNumberClaimToken = phoneNumberClaimToken;
  }

  public OtpVerificationRequest(String phoneNumberClaimId, String phoneNumberClaimToken, String emailClaimId, String emailClaimToken) {
    this.phoneNumberClaimId = phoneNumberClaimId;
    this.phoneNumberClaimToken = phoneNumberClaimToken;
    this.emailClaimId = emailClaimId;
    this.emailClaimToken = emailClaimToken;
  }

  /**
   * All four claim strings plus permitContact; permitKvk stays null.
   */
  public OtpVerificationRequest(String phoneNumberClaimId, String phoneNumberClaimToken, String emailClaimId, String emailClaimToken, Boolean permitContact) {
    this.phoneNumberClaimId = phoneNumberClaimId;
    this.phoneNumberClaimToken = phoneNumberClaimToken;
    this.emailClaimId = emailClaimId;
    this.emailClaimToken = emailClaimToken;
    this.permitContact = permitContact;
  }

  /**
   * Takes no phone claim token. Java picks the overload by argument types: four strings and a
   * Boolean go to the other five-argument constructor, while three strings and two Booleans land
   * here. For example, (phoneId, emailId, emailToken, true, false) sets permitContact to true and
   * permitKvk to false.
   */
  public OtpVerificationRequest(String phoneNumberClaimId, String emailClaimId, String emailClaimToken, Boolean permitContact, Boolean permitKvk) {
    this.phoneNumberClaimId = phoneNumberClaimId;
    this.emailClaimId = emailClaimId;
    this.emailClaimToken = emailClaimToken;
    this.permitContact = permitContact;
    this.permitKvk = permitKvk;
  }

  /**
   * Phone claim id plus email claim id and token; phoneNumberClaimToken and both permits stay
   * null.
   */
  public OtpVerificationRequest(String phoneNumberClaimId, String emailClaimId, String emailClaimToken) {
    this.phoneNumberClaimId = phoneNumberClaimId;
    this.emailClaimId = emailClaimId;
    this.emailClaimToken = emailClaimToken;
  }

  public String getPhoneNumberClaimId() {
    return phoneNumberClaimId;
  }
  public void setPhoneNumberClaimId(String phoneNumberClaimId) {
    this.phoneNumberClaimId = phoneNumberClaimId;
  }

  public String getPhoneNumberClaimToken() {
    return phoneNumberClaimToken;
  }
  public void setPhoneNumberClaimToken(String phoneNumberClaimToken) {
    this.phoneNumberClaimToken = phoneNumberClaimToken;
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

  public Boolean getPermitKvk() {
    return permitKvk;
  }

  public void setPermitKvk(Boolean permitKvk) {
    this.permitKvk = permitKvk;
  }

  public Boolean getPermitContact() {
    return permitContact;
  }

  public void setPermitContact(Boolean permitContact) {
    this.permitContact = permitContact;
  }
}
