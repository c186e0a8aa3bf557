package com.fentavio.peltedor

import androidx.annotation.Keep

@Keep
interface PeltedorDynamicSegmentationCallback {
    /**
     * Custom tag based filtering for segmentation.
     *
     * @param userSegmentTags current user segment tags
     * @param customTags custom tags used for filtering
     */
    fun filter(
        userSegmentTags: Set<String>,
        customTags: Set<String>
    ): Boolean
}
