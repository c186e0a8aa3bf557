// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A basket or checkout: its products and total price.
 */
public class CheckoutModel extends SegmentifyObject {

    private List<ProductModel> productList = new ArrayList<>();
    private Double totalPrice;

    public CheckoutModel() {
    }

    public void setProductList(List<ProductModel> productList) {
        this.productList = productList;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "CheckoutModel(productList=" + productList + ", totalPrice=" + totalPrice + ", " + super.toString() + ")";
    }
}
