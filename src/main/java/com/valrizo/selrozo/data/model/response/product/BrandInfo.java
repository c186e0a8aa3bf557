package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * Brand of a product as the catalog sends it (StoreProductInfo.brand); only the name is read.
 */
public class BrandInfo implements Serializable {

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
