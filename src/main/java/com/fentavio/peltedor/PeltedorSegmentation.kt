package com.fentavio.peltedor

/**
 * The user's segment labels. Without dynamic segmentation they go to the vendor with the list
 * request, which answers only the groups for them; with it, every group comes and the callback keeps
 * those that fit the labels (by default: a group without segments, or whose segments the labels all
 * hold).
 */
class PeltedorSegmentation @JvmOverloads constructor(
    val labels: Set<String>? = null,
    val isDynamicSegmentationEnabled: Boolean = false,
    val dynamicSegmentationCallback: PeltedorDynamicSegmentationCallback = AllSegmentsHeld
) {
    private object AllSegmentsHeld : PeltedorDynamicSegmentationCallback {
        override fun filter(userSegmentTags: Set<String>, customTags: Set<String>): Boolean =
            customTags.containsAll(userSegmentTags)
    }
}
