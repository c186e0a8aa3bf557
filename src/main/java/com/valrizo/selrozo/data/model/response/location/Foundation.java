package com.valrizo.selrozo.data.model.response.location;

import java.io.Serializable;

/**
 * A foundation the customer can donate to (GET locations/foundations/deliverable), shown in the
 * delivery preference chooser by name and id.
 */
public class Foundation implements Serializable {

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
