/*
 * Shows campaigns as images from bundled resources and passes a tapped campaign to clickListener.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.campaign.BaseCampaign;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StaticCampaignAdapter extends BaseQuickAdapter {

    public interface CampaignClickListener {
        void onCampaignClick(BaseCampaign campaign);
    }

    /**
     * Set after construction; until then, taps are ignored.
     */
    public CampaignClickListener clickListener;

    public StaticCampaignAdapter(@Nullable List<BaseCampaign> data) {
        super(R.layout.item_static_campaign, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object o) {
        BaseCampaign item = (BaseCampaign) o;
        ImageView ivBaseCampaign = helper.getView(R.id.iv_base_campaign);

        // getImageResource must return a drawable resource id, since it goes straight to
        // setImageResource.
        ivBaseCampaign.setImageResource(item.getImageResource());
        ivBaseCampaign.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCampaignClick(item);
            }
        });
    }
}
