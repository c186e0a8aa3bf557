/*
 * Four text fields, including a status; Lombok generates accessors, equality and toString.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import lombok.Data;

@Data
public class ContractData {
    public String userRegistrationContract;
    public String promotionContract;
    public String kvkInformation;
    public String status;

}
