/*
 * Shows campaign banners and opens a campaign screen on tap. Items of local type LOCAL_STATIC use
 * a bundled image and open a special discount campaign. Every other item loads its CAMPAIGN_LIST
 * image and is wrapped in a shopping list campaign. openCampaign chooses between a detail screen
 * and a product list.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.activity.HomeActivity;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;
import com.valrizo.selrozo.data.model.response.campaign.ShoppingListCampaign;
import com.valrizo.selrozo.data.model.response.campaign.SpecialDiscountCampaign;
import com.valrizo.selrozo.data.model.response.product.ProductListCriteria;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.List;

import app.home.navigation.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class CampaignListAdapter extends BaseQuickAdapter {

    public Marker activityHost;
    public Context context;

    public CampaignListAdapter(Context context, Marker activityHost,
                               @Nullable List<ShoppingListInfo> data) {
        super(R.layout.campaign_item_static, data);

        this.context = context;
        this.activityHost = activityHost;
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        ShoppingListInfo item = (ShoppingListInfo) o;
        ImageView banner = helper.getView(R.id.banner);
        // The type is checked for null first, and items without a type take the remote image path.
        if (item.getCampaignTypeForLocal() != null &&
                item.getCampaignTypeForLocal().equals("LOCAL_STATIC")) {
            banner.setImageResource(R.drawable.gorinan);
            banner.setOnClickListener(l -> openCampaign(new SpecialDiscountCampaign(context)));
        } else {
            String imageUrl = null;
            // Only the first ImageUrls entry is read; with no entries or no URL map, imageUrl
            // stays null and Picasso receives null.
            if (item.getImageUrls() != null && !item.getImageUrls().isEmpty() &&
                    item.getImageUrls().get(0).getUrls() != null) {
                imageUrl = item.getImageUrls().get(0).getUrls().get("CAMPAIGN_LIST");
            }
            Picasso.with(context).load(imageUrl).into(banner, null);

            // The wrapper is built once per bind and reused by every tap on this banner.
            ShoppingListCampaign shoppingListCampaign = new ShoppingListCampaign();
            shoppingListCampaign.setShoppingList(item);
            shoppingListCampaign.setImageUrl(imageUrl);
            banner.setOnClickListener(l -> openCampaign(shoppingListCampaign));
        }
    }

    public final void openCampaign(BaseCampaign campaign) {
        // Campaigns with a non-empty description open the detail screen. The others go straight to
        // a product list that is built from the campaign and flagged as a campaign list.
        if (campaign.getDescription() != null && !campaign.getDescription().isEmpty()) {
            ((HomeActivity) activityHost).pushChildFragment(
                    CampaignDetailFragment.newInstance(campaign, false, false));
        } else {
            ProductListCriteria criteria = ProductListCriteria.createFromCampaign(campaign);
            criteria.setCampaign(true);
            ((HomeActivity) activityHost).pushChildFragment(ProductListFragment.newInstance(criteria));
        }
    }
}
