package com.lantefen.mobil.bexflowsdk.api.bexrequests;

import lombok.Data;

/**
 * A new account: e-mail, URL-encoded password, TCKN or customer number (tcCitizen tells which) and
 * the mobile number as ten digits.
 */
@Data
public class RegisterRequest {

    public RegisterRequest(String email, String password, String citizenId, boolean tcCitizen, String msisdn) {
        setEmail(email);
        setPassword(password);
        setCitizenId(citizenId);
        setTcCitizen(tcCitizen);
        setMsisdn(msisdn);
    }

    public String email;
    public String password;
    public String citizenId;
    public boolean tcCitizen;
    public String msisdn;
}
