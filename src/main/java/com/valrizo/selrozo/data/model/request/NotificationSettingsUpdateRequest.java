/*
 * Holds three on/off permissions for email, SMS and account display, set together through the
 * constructor and changeable one by one afterwards.
 */
package com.valrizo.selrozo.data.model.request;

public class NotificationSettingsUpdateRequest {

  public boolean permitEmail;
  public boolean permitSms;
  public boolean onAccountDisplay;

  /**
   * There is no no-argument constructor, so every instance starts with all three flags chosen by
   * the caller.
   */
  public NotificationSettingsUpdateRequest(boolean permitEmail, boolean permitSms, boolean onAccountDisplay) {
    this.permitEmail = permitEmail;
    this.permitSms = permitSms;
    this.onAccountDisplay = onAccountDisplay;
  }

  /** Gets permitEmail */
  public boolean isPermitEmail() {
    return permitEmail;
  }
  public void setPermitEmail(boolean permitEmail) {
    this.permitEmail = permitEmail;
  }

  /** Gets permitSms */
  public boolean isPermitSms() {
    return permitSms;
  }
  public void setPermitSms(boolean permitSms) {
    this.permitSms = permitSms;
  }

  /**
   * Uses the get prefix rather than is, unlike the other two flag accessors.
   */
  public boolean getOnAccountDisplay() {
    return onAccountDisplay;
  }
  public void setOnAccountDisplay(boolean onAccountDisplay) {
    this.onAccountDisplay = onAccountDisplay;
  }
}
