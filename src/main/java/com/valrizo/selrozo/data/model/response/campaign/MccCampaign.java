/*
 * Fixed campaign entry whose constructor reads a localized title from the Context's resources,
 * sets the MCC link type and assigns a bundled drawable.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import android.content.Context;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public class MccCampaign extends BaseCampaign implements Serializable {

    public MccCampaign(Context context) {
        setTitle(context.getResources().getString(R.string.money_club_products));
        setLinkType(CampaignLinkType.MCC);
        setImageResource(R.drawable.mcc_ios);
    }
}
