/*
 * One entry returned by kkyCampaigns: a category id and name with its kkyOptions choices.
 */
package com.valrizo.selrozo.data.user.model

import androidx.annotation.Keep

@Keep
data class KkyCampaignRaw(
    val externalCategoryId: String,
    val externalCategoryName: String,
    val kkyOptions: List<KkyOptionRaw>
)
