package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of brands / shopping lists as returned by the grouped brand and shopping-list
 * endpoints of ProductService. shoppingLists may be null.
 */
public class Group implements Serializable {

    public String label;

    public String imageUrl;

    public List<Brand> shoppingLists;

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Brand> getShoppingLists() {
        return shoppingLists;
    }
}
