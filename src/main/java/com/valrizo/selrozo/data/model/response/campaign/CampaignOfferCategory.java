/*
 * Serializable record for one offer category, with an external id and name kept as strings,
 * together with its list of CampaignOfferOption entries.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import java.io.Serializable;
import java.util.List;

public class CampaignOfferCategory implements Serializable {

    public String externalCategoryId;

    public String externalCategoryName;

    /**
     * The options belonging to this category; the field stays null unless set, so code iterating
     * it has to allow for null.
     */
    public List<CampaignOfferOption> kkyOptions;

    public String getExternalCategoryId() {
        return externalCategoryId;
    }

    public String getExternalCategoryName() {
        return externalCategoryName;
    }

    public List<CampaignOfferOption> getKkyOptions() {
        return kkyOptions;
    }

    public void setExternalCategoryId(String externalCategoryId) {
        this.externalCategoryId = externalCategoryId;
    }

    public void setExternalCategoryName(String externalCategoryName) {
        this.externalCategoryName = externalCategoryName;
    }

    public void setKkyOptions(List<CampaignOfferOption> kkyOptions) {
        this.kkyOptions = kkyOptions;
    }
}
