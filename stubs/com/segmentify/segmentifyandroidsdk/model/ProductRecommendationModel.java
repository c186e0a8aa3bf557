// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

/**
 * A product inside a recommendation.
 */
public class ProductRecommendationModel {

    private final String productId;

    public ProductRecommendationModel(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
