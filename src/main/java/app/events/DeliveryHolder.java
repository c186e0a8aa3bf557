/*
 * Carries only a delivery key string; the model and pickup-flag arguments are not retained.
 */
package app.events;

import com.valrizo.selrozo.data.model.DeliveryModel;

public class DeliveryHolder {
    public String deliveryKey;

    public DeliveryHolder(String deliveryKey, DeliveryModel model, Boolean isPickup) {
        this.deliveryKey = deliveryKey;
    }
}
