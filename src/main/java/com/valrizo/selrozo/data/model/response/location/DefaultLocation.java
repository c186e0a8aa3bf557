package com.valrizo.selrozo.data.model.response.location;

import java.io.Serializable;

/**
 * Reply of GET locations/info for a district id: the city, town and district the address form
 * preselects when no address is being edited. Each part stays null until set.
 */
public class DefaultLocation implements Serializable {

    public City city;

    public District district;

    public Town town;

    public City getCity() {
        return city;
    }

    public District getDistrict() {
        return district;
    }

    public Town getTown() {
        return town;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public void setTown(Town town) {
        this.town = town;
    }
}
