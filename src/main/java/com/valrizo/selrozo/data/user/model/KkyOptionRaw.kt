/*
 * One option inside KkyCampaignRaw, whose prize and quota match the fields of
 * EnrollKkyCampaignRequest.
 */
package com.valrizo.selrozo.data.user.model

import androidx.annotation.Keep

@Keep
data class KkyOptionRaw(
    val id: String,
    val prize: Int,
    val quota: Int
)
