/*
 * Fixed campaign entry whose constructor loads the macrostyle title through the Context and
 * assigns a drawable; the link type it sets is MACROSTYLE, not MCC_OR_MIGROSKOP.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import android.content.Context;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public class MccOrMigroskopCampaign extends BaseCampaign implements Serializable {

    public MccOrMigroskopCampaign(Context context) {
        setTitle(context.getResources().getString(R.string.macrostyle_products));
        setLinkType(CampaignLinkType.MACROSTYLE);
        setImageResource(R.drawable.ic_mcc_migroskop_campaign);
    }
}
