package com.valrizo.selrozo.data.model.request.address;

/**
 * Update of a corporate invoice address: the save request plus the id of the address being edited
 * (null when no address was loaded).
 */
public class CorporateInvoiceAddressUpdateRequest extends CorporateInvoiceAddressSaveRequest {
    public Long id;

    /**
     * Same taxPayer, taxOffice, taxNumber order as CorporateInvoiceAddressSaveRequest.
     */
    public CorporateInvoiceAddressUpdateRequest(AddressSaveRequest addressSaveRequest, String taxPayer, String taxOffice, String taxNumber, Long id) {
        super(addressSaveRequest, taxPayer, taxOffice, taxNumber);

        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
