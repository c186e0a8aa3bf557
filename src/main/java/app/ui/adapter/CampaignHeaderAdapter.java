/*
 * Shows Campaign items as header cards. Each card's width is set once, when its view is created,
 * from the device type and orientation. Each bind then fills in the used badge, the discount
 * badge, the title and the image, and wires a click that goes through openCampaign. That method
 * pushes either a detail fragment or a product list onto the host. The host is cast to
 * HomeActivity both for inflation and for navigation, so it must be one. On every bind the money
 * card button is also handed to the listener to set up.
 */
package app.ui.adapter;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class CampaignHeaderAdapter extends BaseQuickAdapter {

    public Context context;
    public Marker host;
    public CampaignHeaderListener listener;
    /**
     * Defaults to false. Its only use here is being forwarded to
     * CampaignDetailFragment.newInstance in openCampaign.
     */
    public boolean detailsEnabled;

    public CampaignHeaderAdapter(Context context, Marker host, List<Campaign> data, CampaignHeaderListener listener) {
        // The layout id is 0 because onCreateViewHolder below inflates item_header_campaign itself
        // instead of using a layout id.
        super(0, data);

        this.host = host;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from((HomeActivity) host).inflate(R.layout.item_header_campaign, parent, false);
        View campign_layout = view.findViewById(R.id.cl_campaign_layout);
        ViewGroup.LayoutParams params = campign_layout.getLayoutParams();
        // Tablet in landscape gets the fixed campaign_width_max. A tablet in any other
        // non-portrait orientation keeps the inflated width. Phones and portrait tablets get the
        // screen width minus 20 pixels, so a 1080 px wide screen gives 1060.
        if (context.getResources().getBoolean(R.bool.isTablet) &&
            context.getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) {
            if (context.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
                params.width = (int) context.getResources().getDimension(R.dimen.campaign_width_max);
            }
        } else {
            params.width = context.getResources().getDisplayMetrics().widthPixels-20;
        }
        // Height always wraps content, whichever width branch ran.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        campign_layout.setLayoutParams(params);
        return createBaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Campaign campaign = (Campaign) item;
        // The used badge shows only when promotionUsed is exactly 1, and any other value hides it.
        helper.setVisible(R.id.tv_campaign_used_badge, campaign.getPromotionUsed() == 1);
        ImageView image = helper.getView(R.id.campaign_image);
        View content = helper.getView(R.id.cl_campaign_layout);

        // The discount badge is turned on only when the discount type is non-empty. Otherwise
        // it is hidden.
        if (campaign.getDiscountType() != null && !campaign.getDiscountType().isEmpty()) {
            helper.setVisible(R.id.discount, true);
            helper.setText(R.id.discount_text, campaign.getDiscountType());
        } else {
            helper.setVisible(R.id.discount, false);
        }

        helper.setText(R.id.campaign_title, campaign.getOfferName());

        Picasso.with(context)
            .load(campaign.getImageLink2())
            .into(image, null);

        // The click handler is set again on every bind, so a recycled card opens the campaign it
        // currently shows rather than the one it held before.
        content.setOnClickListener((v) -> {
            openCampaign(campaign);
        });

        // The listener sets up the money card button
        View button = helper.getView(R.id.money_card_button);
        // This runs on every bind, recycled views included. Whatever the listener sets on the
        // button has to cover each campaign's state, or an earlier campaign's setup carries over.
        listener.onCardButtonClick(button, campaign);
    }

    /**
     * A non-empty description opens the campaign detail screen. A null or empty description goes
     * straight to a product list built from the campaign and flagged as a campaign list.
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

    public interface CampaignHeaderListener {
        void onCardButtonClick(View view, Campaign campaign);
    }
}
