package com.valrizo.selrozo.data.model.response;

import com.valrizo.selrozo.data.model.response.product.ImageUrls;

import java.io.Serializable;
import java.util.List;

/**
 * A brand (or branded shopping list) inside a Group of the grouped brand / shopping-list
 * responses. Its id is the shopping list id its products are loaded with; imageUrls holds the
 * logo under the "BRAND" size key. Serializable because product list criteria keep it.
 */
public class Brand implements Serializable {

    public Long id;

    public String name;

    public List<ImageUrls> imageUrls;

    public Brand() {
    }

    /**
     * A brand known only by id and name (picked from the brand list); imageUrls stays null.
     */
    public Brand(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ImageUrls> getImageUrls() {
        return imageUrls;
    }
}
