package com.lantefen.mobil.bexflowsdk.api.bexresponses;

import com.lantefen.mobil.bexflowsdk.n.bexdomain.ContractData;

/**
 * The agreement texts shown before registering.
 */
public class UserContractResponse extends BaseResponse {

    public ContractData data;

    public ContractData getData() {
        return data;
    }
}
