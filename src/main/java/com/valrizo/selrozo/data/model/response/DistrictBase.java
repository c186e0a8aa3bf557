package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

/**
 * Common part of the location levels City, Town, District and Street: an id and a display name.
 * The spinners put a prompt entry with id -1 in front of the loaded items.
 */
public class DistrictBase implements Serializable {

    public Long id;

    public String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
