package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.installment.InstallmentList;

/**
 * Installment options of the saved cards, one list per card in the order they were asked for.
 */
public class InstallmentResponse extends BaseResponse {

    public InstallmentList[] data;

    public InstallmentList[] getData() {
        return data;
    }
}
