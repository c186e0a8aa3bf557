/*
 * Holds one timed layer entry that is parsed from JSON and carried through Android Parcels.
 * Deserialization reads the raw JSON object and picks a concrete layer serializer from its "type"
 * string through getLayerType. It then parses the same object again with that serializer and
 * converts times from seconds to milliseconds. Serialization writes the five descriptor elements
 * in index order. The Parcel write and read sides must keep the same field order and null-flag
 * layout.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import app.config.client.ActionType
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonInput
import kotlinx.serialization.json.JsonObject

data class PeltedorLayerItem(
    val type: String?,
    val layerId: String?,
    val peltedorLayer: PeltedorLayer?,
    val startTime: Long?,
    val endTime: Long?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is type, layerId, the layer, then for each time an int flag (1 present, 0 absent)
     * followed by the long only when present; createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(layerId)
        parcel.writeParcelable(peltedorLayer, flags)
        if (startTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        } else {
            parcel.writeInt(0)
        }

        if (endTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        } else {
            parcel.writeInt(0)
        }
    }

    object PeltedorLayerItemSerializer : KSerializer<PeltedorLayerItem?> {
        /**
         * Indices 0 to 4 of these elements are the ones serialize passes to each encode call.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorLayerItem", null, 5).apply {
                addElement("type", false)
                addElement("layerId", false)
                addElement("peltedorLayer", false)
                addElement("startTime", false)
                addElement("endTime", false)
            }

        // Picks the serializer of the concrete layer from its "type" value
        internal fun getLayerType(type: String): KSerializer<out PeltedorLayer?>? {
            // An unlisted label gives null, which makes deserialize return null for the whole
            // item.
            return when (type) {
                ActionType.SwipeAction.label -> PeltedorSwipeActionLayer.Serializer
                ActionType.ButtonAction.label -> PeltedorButtonActionLayer.PeltedorButtonActionLayerSerializer
                ActionType.Text.label -> PeltedorTextLayer.PeltedorTextLayerSerializer
                ActionType.Emoji.label -> PeltedorEmojiLayer.PeltedorEmojiLayerSerializer
                ActionType.Image.label -> PeltedorImageLayer.PeltedorImageLayerSerializer
                ActionType.Poll.label -> StickerComponent.StickerComponentSerializer
                ActionType.CountDown.label -> ButtonComponent.ButtonComponentSerializer
                ActionType.Quiz.label -> QuizComponent.QuizComponentSerializer
                ActionType.Rating.label -> ProductComponent.ProductComponentSerializer
                else -> null
            }
        }

        override fun deserialize(decoder: Decoder): PeltedorLayerItem? {
            // The cast needs a JSON decoder; if the element is not an object, every later lookup
            // yields null and the item becomes null.
            val jsonObject: JsonObject? = (decoder as JsonInput).decodeJson() as? JsonObject

            val type = jsonObject?.get("type")?.primitive?.content
            // The id comes from the "uid" key.
            val layerId = jsonObject?.get("uid")?.primitive?.content

            // The concrete serializer parses the full object text again, so it sees every key. A
            // missing type, an unmapped type or a null parse result returns null from deserialize.
            val peltedorLayer = type?.let {
                getLayerType(it)?.let { kSerializer ->
                    (decoder as JsonInput).json.parse(
                        kSerializer,
                        jsonObject.toString()
                    )
                }
            } ?: return null

            // Times arrive in seconds and are kept in milliseconds
            val startTime = jsonObject?.get("start_time")?.primitive?.content?.let {
                (java.lang.Float.parseFloat(it) * 1000).toLong()
            }

            // This follows the same conversion as startTime: "2.5" parses to 2.5f, times 1000
            // gives 2500.0f, stored as 2500L; a non-numeric string throws NumberFormatException.
            val endTime = jsonObject?.get("end_time")?.primitive?.content?.let {
                (java.lang.Float.parseFloat(it) * 1000).toLong()
            }

            // A missing uid becomes an empty string, while absent times stay null.
            return PeltedorLayerItem(
                type,
                layerId ?: "",
                peltedorLayer,
                startTime,
                endTime
            )
        }

        override fun serialize(encoder: Encoder, value: PeltedorLayerItem?) {
            // Value, type and layerId must be non-null, or these !! operators throw
            // NullPointerException before anything is written.
            val peltedorLayerItem = value!!
            val output = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, peltedorLayerItem.type!!)
            output.encodeStringElement(descriptor, 1, peltedorLayerItem.layerId!!)
            // The base serializer writes an empty structure whatever the concrete layer type.
            output.encodeSerializableElement(descriptor, 2, PeltedorLayer.PeltedorLayerSerializer, peltedorLayerItem.peltedorLayer)
            output.encodeNullableSerializableElement(descriptor, 3, LongSerializer, peltedorLayerItem.startTime)
            output.encodeNullableSerializableElement(descriptor, 4, LongSerializer, peltedorLayerItem.endTime)
            output.endStructure(descriptor)
        }
    }

    companion object CREATOR : Parcelable.Creator<PeltedorLayerItem?> {
        override fun createFromParcel(parcel: Parcel): PeltedorLayerItem? {
            return PeltedorLayerItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PeltedorLayerItem::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<PeltedorLayerItem?> {
            return arrayOfNulls(size)
        }

        /**
         * JvmField exposes this as a static field for Java callers.
         */
        @JvmField
        val serializer = PeltedorLayerItemSerializer
    }
}
