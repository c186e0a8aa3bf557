/*
 * Pairs a one-time code with the MccSource it came from; both are set by the constructor and can
 * be replaced through setters.
 */
package com.valrizo.selrozo.data.model.request;

import com.valrizo.selrozo.data.model.MccSource;

/** Models the otpRequest based on request source */
public class OtpCodeRequest {

  /**
   * Neither argument is checked, so a null code or source is stored as given.
   */
  public OtpCodeRequest(String code, MccSource source) {
    this.code = code;
    this.source = source;
  }

  public String code;
  public MccSource source;

  /** Gets code */
  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  /** Gets source */
  public MccSource getSource() {
    return source;
  }

  public void setSource(MccSource source) {
    this.source = source;
  }
}
