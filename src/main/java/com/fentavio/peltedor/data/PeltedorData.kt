/*
 * Holds a list of story groups and an optional ad. The class is both Parcelable and Serializable.
 * A hand-written tree reader builds it from a JsonObject by handing each nested object to that
 * type's own serializer.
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
internal class PeltedorData(
    @SerialName("story_groups")
    val storyGroups: List<PeltedorGroupItem>,
    val ad: AdData? = null,
) : Parcelable {
    object PeltedorDataSerializer : JsonTreeSerializer<PeltedorData>("com.fentavio.peltedor.data.PeltedorData") {
        /**
         * The reader maps each element of story_groups through the group item serializer. The ad
         * is decoded only when getObjectOrNull returns an object; otherwise it stays null.
         */
        override fun read(json: JsonObject, format: Json) = PeltedorData(
            json.getArray("story_groups").map { format.fromJson(PeltedorGroupItem.PeltedorGroupItemSerializer, it) },
            json.getObjectOrNull("ad")?.let { format.fromJson(AdData.AdDataSerializer, it) }
        )
    }
}
