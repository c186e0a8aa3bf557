package com.valrizo.selrozo.data.model.request.address;

/**
 * Update of a personal invoice address: the save request plus the id of the address being edited
 * (null when no address was loaded).
 */
public class PersonalInvoiceAddressUpdateRequest extends PersonalInvoiceAddressSaveRequest {
    public Long id;

    public PersonalInvoiceAddressUpdateRequest(AddressSaveRequest addressSaveRequest, String firstName, String lastName, Long id) {
        super(addressSaveRequest, firstName, lastName);

        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
