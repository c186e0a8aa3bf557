package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * One way to order a product search result: name is sent back as the sort order, label is shown,
 * and selected marks the order the result was sorted by.
 */
public class SortCriteria implements Serializable {
    public String name;
    public String label;
    public boolean selected;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
