/*
 * Wraps one Campaign reference in a public, reassignable field.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.campaign.Campaign;

public class CampaignHolder {
    public Campaign campaign;

    public CampaignHolder(Campaign c) {
        this.campaign = c;
    }
}
