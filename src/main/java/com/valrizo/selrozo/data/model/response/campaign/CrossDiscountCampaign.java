/*
 * Fixed campaign entry built from Android resources: the constructor needs a Context to look up
 * the localized title, then sets the CROSS_DISCOUNT link type and a bundled drawable.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import android.content.Context;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public class CrossDiscountCampaign extends BaseCampaign implements Serializable {

    public CrossDiscountCampaign(Context context) {
        setTitle(context.getResources().getString(R.string.cross_discount_products));
        setLinkType(CampaignLinkType.CROSS_DISCOUNT);
        setImageResource(R.drawable.ic_multiple_discount_campaign);
    }
}
