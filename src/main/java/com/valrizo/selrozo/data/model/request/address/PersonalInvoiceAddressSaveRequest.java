/*
 * Adds the invoice holder's first and last name to the base address request;
 * PersonalInvoiceAddressUpdateRequest extends it further with the id of the edited address.
 */
package com.valrizo.selrozo.data.model.request.address;

/**
 * Personal invoice address request: the copied base fields plus the invoice holder's names.
 */
public class PersonalInvoiceAddressSaveRequest extends AddressSaveRequest {
    public String firstName;

    public String lastName;

    public PersonalInvoiceAddressSaveRequest(AddressSaveRequest addressSaveRequest, String firstName, String lastName) {
        // Names are stored as given, null included, and the setters can change them later.
        super(addressSaveRequest);

        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
