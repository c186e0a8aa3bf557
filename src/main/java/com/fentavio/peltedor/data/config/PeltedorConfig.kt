/*
 * Holds two optional settings, a list of test device strings and an update time, as a Parcelable.
 * A nested serializer reads and writes them under the JSON keys test_devices and update_time.
 */
package com.fentavio.peltedor.data.config

import android.os.Parcelable
import com.fentavio.peltedor.data.JsonTreeSerializer
import com.fentavio.peltedor.data.string
import com.fentavio.peltedor.data.strings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.json
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class PeltedorConfig(
    @SerialName("test_devices") var testDevices: List<String>? = null,
    @SerialName("update_time") var updateTime: Long? = null
) : Parcelable {
    object PeltedorConfigSerializer : JsonTreeSerializer<PeltedorConfig>("com.fentavio.peltedor.data.config.PeltedorConfig") {
        override fun read(json: JsonObject, format: Json) =
            PeltedorConfig(json.strings("test_devices"), json.string("update_time")?.toLong())

        override fun write(value: PeltedorConfig, format: Json) = json {
            "test_devices" to (value.testDevices?.let { devices -> JsonArray(devices.map { JsonPrimitive(it) }) } ?: JsonNull)
            "update_time" to value.updateTime
        }
    }
}
