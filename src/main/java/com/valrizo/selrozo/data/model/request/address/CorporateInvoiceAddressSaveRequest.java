/*
 * Extends the address save request with the tax payer, tax office and tax number needed for a
 * corporate invoice address.
 */
package com.valrizo.selrozo.data.model.request.address;

public class CorporateInvoiceAddressSaveRequest extends AddressSaveRequest {
    public String taxNumber;

    public String taxOffice;

    public String taxPayer;

    /**
     * Copies the ten address fields of the given base request first, then adds the three tax
     * values; the parameters run payer, office, number, which is the reverse of the field order
     * above.
     */
    public CorporateInvoiceAddressSaveRequest(AddressSaveRequest addressSaveRequest, String taxPayer, String taxOffice, String taxNumber) {
        super(addressSaveRequest);

        this.taxPayer = taxPayer;
        this.taxOffice = taxOffice;
        this.taxNumber = taxNumber;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getTaxOffice() {
        return taxOffice;
    }

    public String getTaxPayer() {
        return taxPayer;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }

    public void setTaxPayer(String taxPayer) {
        this.taxPayer = taxPayer;
    }
}
