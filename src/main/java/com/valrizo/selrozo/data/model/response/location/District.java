/*
 * Extends DistrictBase with a townId and a numeric zipCode; Address.getDistrictId reads the id
 * that a District inherits.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.response.DistrictBase;

import java.io.Serializable;

public class District extends DistrictBase implements Serializable {

    public Long townId;

    /**
     * Boxed, so it is null when unset.
     */
    public Integer zipCode;

    public Long getTownId() {
        return townId;
    }

    public Integer getZipCode() {
        return zipCode;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    public void setZipCode(Integer zipCode) {
        this.zipCode = zipCode;
    }

}
