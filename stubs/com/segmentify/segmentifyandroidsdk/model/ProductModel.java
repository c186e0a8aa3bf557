// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

/**
 * A product in a basket: id, unit price and quantity.
 */
public class ProductModel {

    private String productId;
    private Double price;
    private Double quantity;

    public ProductModel() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        return "ProductModel(productId=" + productId + ", price=" + price + ", quantity=" + quantity + ")";
    }
}
