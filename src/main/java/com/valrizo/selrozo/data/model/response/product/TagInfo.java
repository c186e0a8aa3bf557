package com.valrizo.selrozo.data.model.response.product;

import java.io.Serializable;

/**
 * A tag attached to a catalog product (StoreProductInfo.productTags). The app only carries the
 * tags over to ProductModel and reads none of their fields.
 */
public class TagInfo implements Serializable {
}
