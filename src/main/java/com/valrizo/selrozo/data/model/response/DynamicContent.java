/*
 * Stores a named piece of content as a serializable holder, with a header image URL, the owning
 * company id, and active and indexable flags. It is filled through setters or the public fields.
 */
package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

public class DynamicContent implements Serializable {
  /**
   * Boolean wrappers can be null, so a test such as if (getActive()) throws NullPointerException
   * when the flag was never set. Boolean.TRUE.equals(getActive()) instead treats null as false.
   */
  public Boolean active;
  public Long companyId;
  public String content;
  public String headerImageUrl;
  public Long id;
  public Boolean indexable;
  public String name;

  public DynamicContent() {
  }

  public Boolean getActive() {
    return active;
  }

  public Long getCompanyId() {
    return companyId;
  }

  public String getContent() {
    return content;
  }

  public String getHeaderImageUrl() {
    return headerImageUrl;
  }

  public Long getId() {
    return id;
  }

  public Boolean getIndexable() {
    return indexable;
  }

  public String getName() {
    return name;
  }

  public void setActive(final Boolean active) {
    this.active = active;
  }

  public void setCompanyId(final Long companyId) {
    this.companyId = companyId;
  }

  public void setContent(final String content) {
    this.content = content;
  }

  public void setHeaderImageUrl(final String headerImageUrl) {
    this.headerImageUrl = headerImageUrl;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  public void setIndexable(final Boolean indexable) {
    this.indexable = indexable;
  }

  public void setName(final String name) {
    this.name = name;
  }
}
