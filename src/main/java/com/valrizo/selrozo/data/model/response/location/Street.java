/*
 * Extends DistrictBase with a districtId and a type string, both nullable.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.response.DistrictBase;

import java.io.Serializable;

public class Street extends DistrictBase implements Serializable {

    /**
     * Separate from Address.districtId; Address.getDistrictId does not read this value.
     */
    public Long districtId;

    public String type;

    public Long getDistrictId() {
        return districtId;
    }

    public String getType() {
        return type;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
