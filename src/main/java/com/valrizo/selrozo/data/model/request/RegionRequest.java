/*
 * Names a service area by a type string and a Long id.
 */
package com.valrizo.selrozo.data.model.request;

import com.valrizo.selrozo.data.model.ServiceArea;

public class RegionRequest {

  /**
   * Defaults to the DISTRICT value. The setter takes a ServiceArea and stores its getValue()
   * string, so passing null there throws NullPointerException.
   */
  public String serviceAreaObjectType = ServiceArea.DISTRICT.getValue();
  public Long serviceAreaObjectId = null;

  public void setServiceAreaObjectId(Long serviceAreaObjectId) {
    this.serviceAreaObjectId = serviceAreaObjectId;
  }

  /** Stores the value of the given service area. */
  public void setServiceAreaObjectType(ServiceArea serviceAreaObjectType) {
    this.serviceAreaObjectType = serviceAreaObjectType.getValue();
  }

}
