/*
 * Holds a CampaignService created through ServiceFactory on construction; this class itself does
 * not assign the static instance field.
 */
package app.di.service;

import com.valrizo.selrozo.data.api.CampaignService;

import app.network.ServiceFactory;

public class CampaignServiceHolder {

    public static CampaignServiceHolder instance;

    public CampaignService campaignService = ServiceFactory.createService(CampaignService.class);

}
