package com.fentavio.peltedor.data

import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so decoding fails when "source" or "max_story_count" is absent.
 */
@Serializable
@kotlinx.parcelize.Parcelize
internal data class PeltedorTemplateItem(
    @SerialName("source")
    val source: String,
    @SerialName("max_story_count")
    val maxStoryCount: Int,
) : Parcelable
