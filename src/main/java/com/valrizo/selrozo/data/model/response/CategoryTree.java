package com.valrizo.selrozo.data.model.response;

import java.io.Serializable;

/**
 * One ancestor category of a product (StoreProductInfo.categoryAscendants, copied to
 * ProductModel). The app only carries the list along and reads none of its fields, so no field
 * is mapped; it must stay Serializable because the product models holding it are.
 */
public class CategoryTree implements Serializable {
}
