/*
 * Wraps an ARGB color int so it can travel as a Parcel int or as a color string in serialized
 * form. Equality and hash come straight from that int, so two wrappers of the same color are
 * interchangeable, which PeltedorEmojiLayer relies on when it compares against a white default.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable(with = ColorWrapper.ColorWrapperSerializer::class)
internal class ColorWrapper(val color: Int) : Parcelable {

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorWrapper) return false
        if (color != other.color) return false
        return true
    }

    override fun hashCode() = color

    override fun toString(): String = "ColorWrapper(color=$color)"

    /**
     * A single int; PeltedorEmojiLayer writes this inline and reads it back with CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(color)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorWrapper> = object : Parcelable.Creator<ColorWrapper> {
            override fun createFromParcel(parcel: Parcel) = ColorWrapper(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<ColorWrapper>(size)
        }

        internal val serializer = ColorWrapperSerializer
    }

    object ColorWrapperSerializer : kotlinx.serialization.KSerializer<ColorWrapper> {
        override val descriptor: kotlinx.serialization.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
                "com.fentavio.peltedor.data.ColorWrapper",
                null,
                1
            ).apply {
                addElement("color", false)
            }

        // Colors are read as color strings such as "#RRGGBB".
        override fun deserialize(decoder: kotlinx.serialization.Decoder): ColorWrapper {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, which
            // aborts the whole decode.
            return ColorWrapper(Color.parseColor(decoder.decodeString()))
        }

        override fun serialize(
            encoder: kotlinx.serialization.Encoder,
            value: ColorWrapper
        ) {
            // Always writes eight hex digits, alpha first; Color.WHITE (-1) becomes "#FFFFFFFF",
            // which parseColor accepts, so values round-trip with their alpha intact.
            encoder.encodeString("#%08X".format(value.color))
        }
    }
}
