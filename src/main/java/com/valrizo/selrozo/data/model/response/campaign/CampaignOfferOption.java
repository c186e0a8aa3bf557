/*
 * Serializable record for one option inside a CampaignOfferCategory, holding its id, prize and
 * quota, all kept as strings, so any numeric quota has to be parsed by the caller.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;

public class CampaignOfferOption implements Serializable {

    public String id;

    public String prize;

    public String quota;

    public String getId() {
        return id;
    }

    public String getPrize() {
        return prize;
    }

    public String getQuota() {
        return quota;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

}
