/*
 * Data holder for a user's identity and contact fields, with accessors, equals and toString
 * generated by Lombok.
 */
package com.lantefen.mobil.bexflowsdk.n.bexdomain;

import lombok.Data;

@Data
public class UserProfile {
    public boolean tcCitizen;
    public String name;
    public String citizenId;
    public String msisdn;
    public String userId;
    public String email;
    public String idNo;
    public int citizenType;
}
