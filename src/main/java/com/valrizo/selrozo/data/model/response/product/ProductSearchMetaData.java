package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * The title and description the backend gives a product search result.
 */
public class ProductSearchMetaData implements Serializable {
    public String title;
    public String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
