/*
 * Serializable response wrapper carrying a numeric response code, an error number and a message
 * alongside the list of Campaign records and a loyalty card flag.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;
import java.util.List;

public class CampaignResponse implements Serializable {

    /**
     * Primitive ints default to 0 when not set, so an unset code or error number cannot be told
     * apart from an explicit 0.
     */
    public int responseCode;

    public int errorNumber;

    public String responseMessage;

    public List<Campaign> campaigns;

    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing it into a boolean throws
     * NullPointerException when it is null.
     */
    public Boolean loyaltyCardVerified;


    public int getErrorNumber() {
        return errorNumber;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public Boolean getLoyaltyCardVerified() {
        return loyaltyCardVerified;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setLoyaltyCardVerified(Boolean loyaltyCardVerified) {
        this.loyaltyCardVerified = loyaltyCardVerified;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

}
