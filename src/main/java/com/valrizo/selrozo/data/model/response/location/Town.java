/*
 * Extends DistrictBase with one extra nullable Long, cityId, read and written by a plain getter
 * and setter.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.response.DistrictBase;

import java.io.Serializable;

public class Town extends DistrictBase implements Serializable {

    public Long cityId;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

}
