/*
 * Refers to a delivery address and an invoice address by id, unlike the class of the same simple
 * name in the address package, which carries full address fields. Both ids are boxed Longs and may
 * be null.
 */
package com.valrizo.selrozo.data.model.request.checkout;

public class AddressSaveRequest {
    public Long deliveryAddressId;

    public Long invoiceAddressId;

    public AddressSaveRequest(Long deliveryAddressId, Long invoiceAddressId) {
        this.deliveryAddressId = deliveryAddressId;
        this.invoiceAddressId = invoiceAddressId;
    }

    public Long getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public Long getInvoiceAddressId() {
        return invoiceAddressId;
    }

    public void setDeliveryAddressId(Long deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public void setInvoiceAddressId(Long invoiceAddressId) {
        this.invoiceAddressId = invoiceAddressId;
    }
}
