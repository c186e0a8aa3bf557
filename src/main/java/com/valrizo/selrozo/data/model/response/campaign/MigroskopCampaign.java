/*
 * Fixed campaign entry whose constructor reads a localized title through the Context, sets the
 * MIGROSKOP link type and assigns a bundled banner drawable.
 */
package com.valrizo.selrozo.data.model.response.campaign;

import android.content.Context;

import com.valrizo.selrozo.R;

import java.io.Serializable;

public class MigroskopCampaign extends BaseCampaign implements Serializable {

    public MigroskopCampaign(Context context) {
        setTitle(context.getResources().getString(R.string.only_migroskop_products));
        setLinkType(CampaignLinkType.MIGROSKOP);
        setImageResource(R.drawable.ic_migroskop_banner);
    }
}
