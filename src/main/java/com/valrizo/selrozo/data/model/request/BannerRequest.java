/*
 * Holds a single placeholder string, null until set, exposed as a public field and through
 * accessors.
 */
package com.valrizo.selrozo.data.model.request;

public class BannerRequest {

  public String placeholder = null;

  public String getPlaceholder() {
    return placeholder;
  }
  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }
}
