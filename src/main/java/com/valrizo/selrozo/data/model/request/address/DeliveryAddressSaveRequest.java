/*
 * Extends the address save request with the recipient's first and last name, a flag for reusing
 * the billing address, and a checkout id.
 */
package com.valrizo.selrozo.data.model.request.address;

public class DeliveryAddressSaveRequest extends AddressSaveRequest {
    public String firstName;

    public String lastName;

    /**
     * Boxed, so it can be null when the caller passes no choice to the constructor.
     */
    public Boolean useSameAddressAsBilling;

    /**
     * Set only by the constructor or by writing the public field directly, because it has no
     * getter or setter.
     */
    public Long checkoutId;

    /**
     * Copies the base request's address fields first, then stores the four delivery values in the
     * order they are passed.
     */
    public DeliveryAddressSaveRequest(AddressSaveRequest addressSaveRequest, String firstName, String lastName, Boolean useSameAddressAsBilling, Long checkoutId) {
        super(addressSaveRequest);

        this.firstName = firstName;
        this.lastName = lastName;
        this.useSameAddressAsBilling = useSameAddressAsBilling;
        this.checkoutId = checkoutId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Boolean getUseSameAddressAsBilling() {
        return useSameAddressAsBilling;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUseSameAddressAsBilling(Boolean useSameAddressAsBilling) {
        this.useSameAddressAsBilling = useSameAddressAsBilling;
    }
}
