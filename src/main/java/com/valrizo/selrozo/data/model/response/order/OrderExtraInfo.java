/*
 * Holds per-order flags plus one deadline string that together describe which follow-up actions
 * apply to an order. Every field is public and also reachable through a plain getter/setter pair,
 * so both access paths read and write the same value.
 */
package com.valrizo.selrozo.data.model.response.order;

import java.io.Serializable;

public class OrderExtraInfo implements Serializable {

    /**
     * Boxed Boolean, so each flag has three states: true, false, and null when never assigned. A
     * caller that unboxes a null flag in a condition gets a NullPointerException.
     */
    public Boolean addable;

    public Boolean cancellable;

    public Boolean contactUsEnabled;

    /**
     * Kept as raw text with no parsing or format check here, so any date handling falls to the
     * reader.
     */
    public String deadlineForAddition;

    public Boolean deliveryFormReady;

    public Boolean deliveryRateable;

    public Boolean invoiceUpdatable;

    public Boolean reschedulable;

    public Boolean getAddable() {
        return addable;
    }

    public Boolean getCancellable() {
        return cancellable;
    }

    public Boolean getContactUsEnabled() {
        return contactUsEnabled;
    }

    public String getDeadlineForAddition() {
        return deadlineForAddition;
    }

    public Boolean getDeliveryFormReady() {
        return deliveryFormReady;
    }

    public Boolean getDeliveryRateable() {
        return deliveryRateable;
    }

    public Boolean getInvoiceUpdatable() {
        return invoiceUpdatable;
    }

    public Boolean getReschedulable() {
        return reschedulable;
    }

    public void setAddable(Boolean addable) {
        this.addable = addable;
    }

    public void setCancellable(Boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setContactUsEnabled(Boolean contactUsEnabled) {
        this.contactUsEnabled = contactUsEnabled;
    }

    public void setDeadlineForAddition(String deadlineForAddition) {
        this.deadlineForAddition = deadlineForAddition;
    }

    public void setDeliveryFormReady(Boolean deliveryFormReady) {
        this.deliveryFormReady = deliveryFormReady;
    }

    public void setDeliveryRateable(Boolean deliveryRateable) {
        this.deliveryRateable = deliveryRateable;
    }

    public void setInvoiceUpdatable(Boolean invoiceUpdatable) {
        this.invoiceUpdatable = invoiceUpdatable;
    }

    public void setReschedulable(Boolean reschedulable) {
        this.reschedulable = reschedulable;
    }
}
