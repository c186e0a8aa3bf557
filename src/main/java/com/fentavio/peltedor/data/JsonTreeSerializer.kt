@file:Suppress("DEPRECATION_ERROR") // kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonOutput
import kotlinx.serialization.json.contentOrNull

/**
 * A serializer that reads one JSON object through its tree and writes one back. The copy only
 * reads the vendor's JSON, so these take the place of the element-by-element code the compiler
 * plugin would generate for the classes that have none in the sources.
 */
abstract class JsonTreeSerializer<T>(serialName: String) : KSerializer<T> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName, null, 0)

    abstract fun read(json: JsonObject, format: Json): T

    /** Layers are only ever read (a layer item writes none of its layer's fields). */
    open fun write(value: T, format: Json): JsonElement =
        throw SerializationException("${descriptor.serialName} is only read from the vendor's JSON")

    override fun deserialize(decoder: Decoder): T =
        (decoder as JsonInput).let { read(it.decodeJson().jsonObject, it.json) }

    override fun serialize(encoder: Encoder, value: T) =
        (encoder as JsonOutput).let { it.encodeJson(write(value, it.json)) }
}

internal fun JsonObject.string(key: String): String? = getPrimitiveOrNull(key)?.contentOrNull

internal fun JsonObject.float(key: String): Float? = string(key)?.toFloat()

internal fun JsonObject.int(key: String): Int? = string(key)?.toFloat()?.toInt()

internal fun JsonObject.color(key: String): ColorWrapper? = string(key)?.let { ColorWrapper(Color.parseColor(it)) }

internal fun JsonObject.strings(key: String): List<String>? = getArrayOrNull(key)?.map { it.primitive.content }

internal fun JsonObject.ints(key: String): List<Int>? = getArrayOrNull(key)?.map { it.primitive.content.toFloat().toInt() }

