/*
 * Carries only the status string returned when a password reset completes.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain.password;

import lombok.Data;

@Data
public class ResetPasswordCompleteData {
    public String status;
}
