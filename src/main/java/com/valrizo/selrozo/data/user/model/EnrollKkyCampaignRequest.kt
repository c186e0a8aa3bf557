/*
 * Request body for enrollKkyCampaign, pairing a category id with one prize and quota.
 */
package com.valrizo.selrozo.data.user.model

import androidx.annotation.Keep

@Keep
data class EnrollKkyCampaignRequest(
    val externalCategoryId: String,
    val prize: Int,
    val quota: Int
)
