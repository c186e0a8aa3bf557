/*
 * Holds the delivery schedule chosen at checkout: a date string, a district time slot id, a note,
 * and flags for ringing the doorbell, contactless and instant delivery. The constructor sets all
 * six values; afterwards only the slot id and the note have setters, though every field is public.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class CheckoutTimeScheduleRequest {
    public String deliveryDate;

    public Long districtTimeSlotId;

    public String note;

    /**
     * The three flags are primitives, so unlike the boxed slot id they can never be null.
     */
    public boolean ringDoorbell;

    public boolean contactless;

    public boolean instantDelivery;

    public CheckoutTimeScheduleRequest(String deliveryDate, Long districtTimeSlotId, String note, boolean ringDoorbell, boolean contactless, boolean instantDelivery) {
        this.deliveryDate = deliveryDate;
        this.districtTimeSlotId = districtTimeSlotId;
        this.note = note;
        this.ringDoorbell = ringDoorbell;
        this.contactless = contactless;
        this.instantDelivery = instantDelivery;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Long getDistrictTimeSlotId() {
        return districtTimeSlotId;
    }

    /**
     * Returns the primitive flag autoboxed, so the result is never null.
     */
    public Boolean getInstantDelivery() {
        return instantDelivery;
    }

    public String getNote() {
        return note;
    }

    public void setDistrictTimeSlotId(Long districtTimeSlotId) {
        this.districtTimeSlotId = districtTimeSlotId;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
