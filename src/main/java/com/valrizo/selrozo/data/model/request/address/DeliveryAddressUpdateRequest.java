package com.valrizo.selrozo.data.model.request.address;

/**
 * Update of a delivery address: the save request plus the id of the address being edited (null
 * when no address was loaded). The caller passes null for useSameAddressAsBilling.
 */
public class DeliveryAddressUpdateRequest extends DeliveryAddressSaveRequest {
    public Long id;

    /**
     * id (the edited address) comes before checkoutId; both are Long, so swapped arguments compile.
     */
    public DeliveryAddressUpdateRequest(AddressSaveRequest addressSaveRequest, String firstName, String lastName, Boolean useSameAddressAsBilling, Long id, Long checkoutId) {
        super(addressSaveRequest, firstName, lastName, useSameAddressAsBilling, checkoutId);

        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
