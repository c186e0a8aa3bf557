package shared.app.core.view;

import com.valrizo.selrozo.data.model.response.campaign.Campaign;

import java.util.List;

/**
 * The campaigns screen as CampaignPresenter drives it.
 */
public interface CampaignView {

    /**
     * The member's campaigns; in opt-in mode each card offers adding the campaign to the card.
     */
    void showCampaigns(List<Campaign> campaigns, boolean isOptInMode);
}
