package com.fentavio.peltedor.data

import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * "ad" has no SerialName, so its JSON key is "ad"; when absent it decodes as null, while
 * "story_groups" is required.
 */
@Serializable
@kotlinx.parcelize.Parcelize
internal class PeltedorData(
    @SerialName("story_groups")
    val storyGroups: List<PeltedorGroupItem>,
    val ad: AdData? = null,
) : Parcelable
