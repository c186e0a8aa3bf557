/*
 * Adds nothing to DistrictBase apart from marking this city type Serializable.
 */
package com.valrizo.selrozo.data.model.response.location;

import com.valrizo.selrozo.data.model.response.DistrictBase;

import java.io.Serializable;

public class City extends DistrictBase implements Serializable {
}
