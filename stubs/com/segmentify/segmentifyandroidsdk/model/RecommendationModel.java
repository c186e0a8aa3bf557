// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk.model;

import java.util.ArrayList;

/**
 * One recommendation widget: the ids that identify it and its products.
 */
public class RecommendationModel {

    private final String instanceId;
    private final String actionId;
    private final ArrayList<ProductRecommendationModel> products;

    public RecommendationModel(String instanceId, String actionId, ArrayList<ProductRecommendationModel> products) {
        this.instanceId = instanceId;
        this.actionId = actionId;
        this.products = products;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getActionId() {
        return actionId;
    }

    public ArrayList<ProductRecommendationModel> getProducts() {
        return products;
    }
}
