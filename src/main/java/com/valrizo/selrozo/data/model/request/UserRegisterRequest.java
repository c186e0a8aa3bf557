/*
 * Holds the email and password for registering a user, together with two consent flags.
 */
package com.valrizo.selrozo.data.model.request;

public class UserRegisterRequest {

  public String email = null;
  public String password = null;
  /**
   * Both permits start as false rather than null, but the setters accept null, so a caller can
   * still clear them.
   */
  public Boolean permitKvk = false;
  public Boolean permitContact = false;

  public String getEmail() {
    return email;
  }
  public void setEmail(String email) {
    this.email = email;
  }

  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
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
