/*
 * Fixed campaign entry whose constructor fills a localized title and description from the
 * Context's resources and sets the SPECIAL_DISCOUNT link type; it assigns no image resource.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import android.content.Context;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public class SpecialDiscountCampaign extends BaseCampaign implements Serializable {

    public SpecialDiscountCampaign(Context context) {
        setTitle(context.getResources().getString(R.string.gor_inan));
        setDescription(context.getResources().getString(R.string.gor_inan_desc));
        setLinkType(CampaignLinkType.SPECIAL_DISCOUNT);
    }

}
