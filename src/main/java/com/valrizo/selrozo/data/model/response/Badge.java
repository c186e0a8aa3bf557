/*
 * Holds a badge's name, value and list of color code strings as a serializable data holder; every
 * field is public, so the getters, the setters and direct field access all read and write the same
 * state.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.List;

public class Badge implements Serializable {
  public List<String> colorCodes;
  public String name;
  public String value;

  public Badge() {
  }

  public List<String> getColorCodes() {
    return colorCodes;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setColorCodes(final List<String> colorCodes) {
    this.colorCodes = colorCodes;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setValue(final String value) {
    this.value = value;
  }
}
