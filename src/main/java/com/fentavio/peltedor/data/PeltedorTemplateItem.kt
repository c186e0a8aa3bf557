/*
 * Describes a template by a source string and a maximum story count. It is stored under snake_case
 * keys, with a tree serializer that reads and writes those keys by hand.
 */
package com.fentavio.peltedor.data

import kotlinx.serialization.json.json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@kotlinx.parcelize.Parcelize
internal data class PeltedorTemplateItem(
    @SerialName("source")
    val source: String,
    @SerialName("max_story_count")
    val maxStoryCount: Int,
) : Parcelable {
    object PeltedorTemplateItemSerializer : JsonTreeSerializer<PeltedorTemplateItem>("com.fentavio.peltedor.data.PeltedorTemplateItem") {
        /**
         * Both fields are required. If json.string or json.int yields null, the !! throws a
         * NullPointerException, so the item is never built with a missing value.
         */
        override fun read(json: JsonObject, format: Json) = PeltedorTemplateItem(json.string("source")!!, json.int("max_story_count")!!)

        /**
         * Emits the same two keys that read expects, using the kotlinx json builder block.
         */
        override fun write(value: PeltedorTemplateItem, format: Json) = json {
            "source" to value.source
            "max_story_count" to value.maxStoryCount
        }
    }
}
