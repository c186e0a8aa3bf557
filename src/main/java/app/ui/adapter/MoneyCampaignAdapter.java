/*
 * Binds Campaign items into item_money_campaign cards: the title, the Picasso image, the used
 * badge, and the money card button, which is handed to the listener. Taps on the image or on the
 * surrounding card layout both go to openCampaign. That method pushes a detail fragment or a
 * product list onto the host, which must be a HomeActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.Campaign;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;

import app.home.navigation.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class MoneyCampaignAdapter extends BaseQuickAdapter {
    public Context context;
    public Marker host;
    /**
     * Defaults to true. It is only forwarded to CampaignDetailFragment.newInstance when a campaign
     * with a description is opened.
     */
    public boolean detailsEnabled = true;
    public CampaignCardListener listener;


    public MoneyCampaignAdapter(Context context, Marker host, @Nullable List<Campaign> data, CampaignCardListener listener) {
        super(R.layout.item_money_campaign, data);
        this.context = context;
        this.host = host;
        this.listener = listener;

    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        Campaign item_campaign = (Campaign) item;
        helper.setText(R.id.campaign_title, item_campaign.getOfferName());

        ImageView image = helper.getView(R.id.campaign_image);
        View card =  helper.getView(R.id.cl_campign_image_layout);
        Picasso.with(context)
            .load(item_campaign.getImageLink2())
            .into(image, null);

        // The image and its enclosing layout get the same handler. A tap lands on either one, and
        // both must open the campaign.
        image.setOnClickListener((v) -> {
            openCampaign(item_campaign);
        });
        card.setOnClickListener((v) -> {
            openCampaign(item_campaign);
        });

        // The used badge is visible only when promotionUsed equals 1.
        helper.setVisible(R.id.tv_campaign_used_badge, item_campaign.getPromotionUsed() == 1);

        // The listener sets up the money card button
        View button = helper.getView(R.id.money_card_button);
        // This is called on every bind, recycled rows included, so the listener must set the
        // button fully for this campaign each time.
        listener.onCardButtonClick(button, item_campaign);
    }

    public interface CampaignCardListener {
        void onCardButtonClick(View view, Campaign campaign);
    }

    /**
     * A non-empty description opens the detail fragment. A null or empty one opens a product list
     * built from the campaign with the campaign flag set.
     */
    public final void openCampaign(BaseCampaign baseCampaign) {
        if (baseCampaign.getDescription() != null && !baseCampaign.getDescription().isEmpty()) {
            CampaignDetailFragment fragment = CampaignDetailFragment.newInstance(baseCampaign, detailsEnabled, false);
            ((HomeActivity) host).pushChildFragment(fragment);
        } else {
            ProductListCriteria criteria = ProductListCriteria.createFromCampaign(baseCampaign);
            criteria.setCampaign(true);
            ProductListFragment fragment = ProductListFragment.newInstance(criteria);
            ((HomeActivity) host).pushChildFragment(fragment);
        }
    }
}
