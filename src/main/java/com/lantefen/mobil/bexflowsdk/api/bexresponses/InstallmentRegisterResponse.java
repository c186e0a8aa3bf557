package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.InstallmentList;

/**
 * Installment options of a card by its first six digits.
 */
public class InstallmentRegisterResponse extends BaseResponse {

    public InstallmentList data;

    public InstallmentList getData() {
        return data;
    }
}
