/*
 * A key/value pair of strings that can be parcelled between Android components and converted to
 * and from a JSON object by the nested tree serializer.
 */
package com.fentavio.peltedor.data

import kotlinx.serialization.json.json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PeltedorDataItem(
    val key: String,
    val value: String
) : Parcelable {
    object PeltedorDataItemSerializer : JsonTreeSerializer<PeltedorDataItem>("com.fentavio.peltedor.data.PeltedorDataItem") {
        /**
         * A null result for either field makes the !! throw NullPointerException.
         */
        override fun read(json: JsonObject, format: Json) = PeltedorDataItem(json.string("key")!!, json.string("value")!!)

        override fun write(value: PeltedorDataItem, format: Json) = json {
            "key" to value.key
            "value" to value.value
        }
    }
}
