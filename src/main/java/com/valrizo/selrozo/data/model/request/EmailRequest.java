package com.valrizo.selrozo.data.model.request;

/**
 * Body carrying a single e-mail address, used for account recovery and mail verification.
 */
public class EmailRequest {

  public String email;

  public String getEmail() {
    return email;
  }
  public void setEmail(String email) {
    this.email = email;
  }
}
