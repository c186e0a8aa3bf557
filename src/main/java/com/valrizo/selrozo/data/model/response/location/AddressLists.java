/*
 * Groups two address lists, one for delivery and one for invoices; the constructor sets both
 * together, and the setters replace them one at a time.
 */
package com.valrizo.selrozo.data.model.response.location;

import java.io.Serializable;
import java.util.List;

public class AddressLists implements Serializable {

    public List<Address> deliveryAddresses;

    public List<Address> invoiceAddresses;

    /**
     * Stores the given list references themselves, so later changes the caller makes to them show
     * up here; null lists are accepted as they are.
     */
    public AddressLists(List<Address> deliveryAddresses, List<Address> invoiceAddresses) {
        this.deliveryAddresses = deliveryAddresses;
        this.invoiceAddresses = invoiceAddresses;
    }

    public List<Address> getDeliveryAddresses() {
        return deliveryAddresses;
    }

    public List<Address> getInvoiceAddresses() {
        return invoiceAddresses;
    }

    public void setDeliveryAddresses(List<Address> deliveryAddresses) {
        this.deliveryAddresses = deliveryAddresses;
    }

    public void setInvoiceAddresses(List<Address> invoiceAddresses) {
        this.invoiceAddresses = invoiceAddresses;
    }

}
