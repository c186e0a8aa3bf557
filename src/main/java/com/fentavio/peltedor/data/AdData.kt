/*
 * Holds two integers, ad_first and ad_frequency, and carries them over two routes: Android Parcels
 * through writeToParcel and CREATOR, and kotlinx.serialization formats through AdDataSerializer.
 * Decoding collects both values plus a seen1 presence mask, then passes them to the internal
 * constructor, which throws MissingFieldException when either bit is clear, so both keys are
 * required. Element indices 0 and 1 tie together the descriptor, the encode calls, the decode
 * branches and the mask bits, so they must stay in step.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.builtins.serializer

@kotlinx.serialization.Serializable(with = AdData.AdDataSerializer::class)
internal class AdData(
    @kotlinx.serialization.SerialName("ad_first")
    val adFirst: Int,
    @kotlinx.serialization.SerialName("ad_frequency")
    val adFrequency: Int
) : Parcelable {

    // Used by the serializer; seen1 has one bit per field that was present in the input.
    internal constructor(seen1: Int, adFirst: Int, adFrequency: Int) : this(adFirst, adFrequency) {
        // Bit 0x1 stands for element index 0 and bit 0x2 for index 1; for example, input holding
        // only ad_frequency gives seen1 = 0x2 and fails here.
        if (seen1 and 0x00000001 == 0) {
            throw kotlinx.serialization.MissingFieldException("ad_first")
        }
        if (seen1 and 0x00000002 == 0) {
            throw kotlinx.serialization.MissingFieldException("ad_frequency")
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes two ints in field order; CREATOR reads them back in the same order, so reordering
     * either side would swap the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adFirst)
        parcel.writeInt(adFrequency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdData> = object : Parcelable.Creator<AdData> {
            override fun createFromParcel(parcel: Parcel) = AdData(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<AdData>(size)
        }
    }

    @kotlinx.serialization.Serializer(forClass = AdData::class)
    object AdDataSerializer : kotlinx.serialization.internal.GeneratedSerializer<AdData> {

        override val descriptor: kotlinx.serialization.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
                "com.fentavio.peltedor.data.AdData",
                this,
                2
            ).apply {
                // The false flag marks each element as not optional, which matches the checks in
                // the internal constructor.
                addElement("ad_first", false)
                addElement("ad_frequency", false)
            }

        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
            arrayOf(Int.serializer(), Int.serializer())

        override fun serialize(
            encoder: kotlinx.serialization.Encoder,
            value: AdData
        ) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeIntElement(descriptor, 0, value.adFirst)
            composite.encodeIntElement(descriptor, 1, value.adFrequency)
            composite.endStructure(descriptor)
        }

        override fun deserialize(decoder: kotlinx.serialization.Decoder): AdData {
            val composite = decoder.beginStructure(descriptor)
            var adFirst = 0
            var adFrequency = 0
            var seen1 = 0

            // A format that decodes sequentially supplies every element in index order, so both
            // are read directly and seen1 = Int.MAX_VALUE marks all bits present.
            if (!composite.decodeSequentially()) {
                loop@ while (true) {
                    // Keys may arrive in any order; each one sets its bit, a repeated key
                    // overwrites the earlier value, and an index outside 0..1 raises
                    // UnknownFieldException.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        kotlinx.serialization.CompositeDecoder.READ_DONE -> break@loop
                        0 -> {
                            adFirst = composite.decodeIntElement(descriptor, 0)
                            seen1 = seen1 or 0x00000001
                        }
                        1 -> {
                            adFrequency = composite.decodeIntElement(descriptor, 1)
                            seen1 = seen1 or 0x00000002
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            } else {
                adFirst = composite.decodeIntElement(descriptor, 0)
                adFrequency = composite.decodeIntElement(descriptor, 1)
                seen1 = Int.MAX_VALUE
            }
            composite.endStructure(descriptor)

            return AdData(
                seen1,
                adFirst,
                adFrequency
            )
        }
    }
}
