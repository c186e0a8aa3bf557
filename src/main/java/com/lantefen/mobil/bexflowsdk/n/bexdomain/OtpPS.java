/*
 * Adds total, installment count and installment amount as text; equals and hashCode also compare
 * the inherited OTP fields.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtpPS extends OTP {

    public String totalAmount;
    public String numberOfInstallment;
    public String installmentAmount;

}
