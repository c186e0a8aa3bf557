/*
 * Defines an empty base layer that can travel through an Android Parcel and through
 * kotlinx.serialization. Parceling writes a single marker int. CREATOR turns a non-zero marker
 * into a fresh instance and a zero marker into null. The nested serializer encodes an empty
 * structure. On decoding it accepts only an immediate end of structure, then builds the layer
 * through the seen1 constructor.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

open class PeltedorLayer() : Parcelable {

    /**
     * Receives the field-presence mask that the serializer computes; the value is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(seen1: Int) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // CREATOR.createFromParcel reads this marker back, and any non-zero value yields a new
        // layer.
        parcel.writeInt(1)
    }

    object PeltedorLayerSerializer : GeneratedSerializer<PeltedorLayer?> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorLayer", this, 0)

        override fun serialize(encoder: Encoder, value: PeltedorLayer?) {
            val desc = descriptor
            encoder.beginStructure(desc).endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): PeltedorLayer? {
            val desc = descriptor
            var seen1 = 0
            val input = decoder.beginStructure(desc)
            if (input.decodeSequentially()) {
                // Sequential decoding reads elements in descriptor order without asking for
                // indices; with zero elements there is nothing to read, so the mask is simply set
                // to all bits.
                seen1 = Int.MAX_VALUE
            } else {
                // The layer has no fields, so any index other than READ_DONE is unknown
                val index = input.decodeElementIndex(desc)
                // Any field present in the input makes decoding fail here.
                if (index != CompositeDecoder.READ_DONE) {
                    throw UnknownFieldException(index)
                }
            }
            input.endStructure(desc)
            return PeltedorLayer(seen1)
        }

        override fun childSerializers(): Array<KSerializer<*>> = emptyArray()
    }

    /**
     * The Android framework finds this object by the name CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PeltedorLayer?> {
        override fun createFromParcel(parcel: Parcel): PeltedorLayer? =
            if (parcel.readInt() != 0) PeltedorLayer() else null

        override fun newArray(size: Int): Array<PeltedorLayer?> = arrayOfNulls(size)
    }
}
