/*
 * Wraps a single ServiceArea value, readable through a getter but set only through the public
 * field.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.ServiceArea;

public class AddressInfoBean {
    public ServiceArea serviceAreaType;

    public ServiceArea getServiceAreaType() {
        return serviceAreaType;
    }
}
