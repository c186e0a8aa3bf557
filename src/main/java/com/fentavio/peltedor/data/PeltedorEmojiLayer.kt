/*
 * Describes a layer with a list of emoji code strings, a background color, an optional payload
 * string, optional x and y coordinates and a rotation, and carries it through Parcels and
 * kotlinx.serialization. Serialization leaves out elements equal to their defaults unless the
 * encoder asks for defaults. Decoding records which keys appeared in a seen1 mask, so the internal
 * constructor can fill absent ones with those same defaults: a white background, a null payload,
 * null x and y, and zero rotation. Only emoji_codes is required. Element indices 0 through 5 match
 * mask bits 0x1 through 0x20 one to one, and the descriptor, encoder and decoder all share them.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.builtins.serializer

@kotlinx.serialization.Serializable(PeltedorEmojiLayer.PeltedorEmojiLayerSerializer::class)
internal class PeltedorEmojiLayer : PeltedorLayer {

    @kotlinx.serialization.SerialName("emoji_codes")
    val emojiCodes: List<String>

    @kotlinx.serialization.SerialName("background_color")
    val backgroundColor: ColorWrapper

    @kotlinx.serialization.SerialName("custom_payload")
    val customPayload: String?

    @kotlinx.serialization.SerialName("x")
    val x: Float?

    @kotlinx.serialization.SerialName("y")
    val y: Float?

    @kotlinx.serialization.SerialName("rotation")
    val rotation: Float

    /**
     * Takes every field as given and does no checking; defaults apply only on the serializer path.
     */
    constructor(
        emojiCodes: List<String>,
        backgroundColor: ColorWrapper,
        customPayload: String?,
        x: Float?,
        y: Float?,
        rotation: Float
    ) {
        this.emojiCodes = emojiCodes
        this.backgroundColor = backgroundColor
        this.customPayload = customPayload
        this.x = x
        this.y = y
        this.rotation = rotation
    }

    // Used by the serializer; seen1 has one bit per field that was present in the input.
    internal constructor(
        seen1: Int,
        emojiCodes: List<String>?,
        backgroundColor: ColorWrapper?,
        customPayload: String?,
        x: Float?,
        y: Float?,
        rotation: Float
    ) : super(seen1) {
        // A missing emoji_codes key fails the decode; when the key is present the decoder has
        // already set emojiCodes, so the non-null assertion holds.
        if (seen1 and 0x00000001 == 0) {
            throw kotlinx.serialization.MissingFieldException("emoji_codes")
        } else {
            this.emojiCodes = emojiCodes!!
        }
        // An absent background_color falls back to opaque white, the same value serialize leaves
        // out, so encoding and then decoding a white layer restores white.
        if (seen1 and 0x00000002 == 0) {
            this.backgroundColor = ColorWrapper(Color.WHITE)
        } else {
            this.backgroundColor = backgroundColor!!
        }
        // For payload, x and y the default is null, so an absent key and a key given as explicit
        // null both leave the field null.
        if (seen1 and 0x00000004 == 0) {
            this.customPayload = null
        } else {
            this.customPayload = customPayload
        }
        if (seen1 and 0x00000008 == 0) {
            this.x = null
        } else {
            this.x = x
        }
        if (seen1 and 0x00000010 == 0) {
            this.y = null
        } else {
            this.y = y
        }
        // A missing rotation becomes 0; the decoder's local also starts at 0, so either branch
        // yields 0 when the key was absent.
        if (seen1 and 0x00000020 == 0) {
            this.rotation = 0F
        } else {
            this.rotation = rotation
        }
    }

    /**
     * Mixes the fields with the usual 31 multiplier in the same order equals compares them;
     * Float.hashCode is based on the float's bits, which matches the equality used below.
     */
    override fun hashCode(): Int {
        var result = emojiCodes.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + (customPayload?.hashCode() ?: 0)
        result = 31 * result + (x?.hashCode() ?: 0)
        result = 31 * result + (y?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is PeltedorEmojiLayer -> {
            false
        }
        else -> {
            // x and y are compared as boxed objects and rotation through compareTo, so for all
            // three NaN equals NaN and 0.0 differs from -0.0, which keeps equal layers producing
            // equal hashes.
            emojiCodes == other.emojiCodes &&
                backgroundColor == other.backgroundColor &&
                customPayload == other.customPayload &&
                (x as Any?) == other.x &&
                (y as Any?) == other.y &&
                rotation.compareTo(other.rotation) == 0
        }
    }

    override fun toString(): String =
        "PeltedorEmojiLayer(emojiCodes=$emojiCodes, " +
            "backgroundColor=$backgroundColor, " +
            "customPayload=$customPayload, " +
            "x=$x, " +
            "y=$y, " +
            "rotation=$rotation)"

    /**
     * The layout, in order, is: string list, color int, nullable payload string, a 1/0 flag plus a
     * float for each of x and y, then rotation; CREATOR must read in exactly this sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(emojiCodes)
        backgroundColor.writeToParcel(parcel, 0)
        parcel.writeString(customPayload)

        // A flag int comes before each optional float because a bare float cannot express null;
        // for example, x = 2.5 writes 1 then 2.5, while x = null writes only 0.
        if (x != null) {
            parcel.writeInt(1)
            parcel.writeFloat(x)
        } else {
            parcel.writeInt(0)
        }

        if (y != null) {
            parcel.writeInt(1)
            parcel.writeFloat(y)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeFloat(rotation)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PeltedorEmojiLayer> {
            // Named arguments are evaluated in the order written here, which matches the write
            // order, so the reads line up with writeToParcel.
            override fun createFromParcel(parcel: Parcel) = PeltedorEmojiLayer(
                emojiCodes = parcel.createStringArrayList(),
                backgroundColor = ColorWrapper.CREATOR.createFromParcel(parcel),
                customPayload = parcel.readString(),
                x = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                y = if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<PeltedorEmojiLayer>(size)
        }
    }

    @kotlinx.serialization.Serializer(forClass = PeltedorEmojiLayer::class)
    object PeltedorEmojiLayerSerializer : kotlinx.serialization.internal.GeneratedSerializer<PeltedorEmojiLayer> {
        override val descriptor: kotlinx.serialization.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(
                "com.fentavio.peltedor.data.PeltedorEmojiLayer",
                this,
                6
            ).apply {
                // Only emoji_codes is marked non-optional; the other five get defaults from the
                // internal constructor.
                addElement("emoji_codes", false)
                addElement("background_color", true)
                addElement("custom_payload", true)
                addElement("x", true)
                addElement("y", true)
                addElement("rotation", true)
            }

        /**
         * The order must follow element indices 0 through 5; payload, x and y use nullable
         * serializers because explicit nulls are accepted for them.
         */
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
            kotlinx.serialization.builtins.ListSerializer(String.serializer()),
            ColorWrapper.serializer,
            kotlinx.serialization.internal.NullableSerializer(String.serializer()),
            kotlinx.serialization.internal.NullableSerializer(Float.serializer()),
            kotlinx.serialization.internal.NullableSerializer(Float.serializer()),
            Float.serializer()
        )

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: kotlinx.serialization.Decoder): PeltedorEmojiLayer {
            val composite = decoder.beginStructure(descriptor)
            // Locals start as null or zero, and they reach the constructor unchanged for any key
            // that never appears.
            var emojiCodes: List<String>? = null
            var backgroundColor: ColorWrapper? = null
            var customPayload: String? = null
            var x: Float? = null
            var y: Float? = null
            var rotation = 0F
            var seen1 = 0

            // When the format decodes sequentially, every element arrives in index order, so the
            // else branch reads all six and marks them all present.
            if (!composite.decodeSequentially()) {
                loop@ while (true) {
                    // Keys may come in any order, and each decoded index sets its mask bit; a key
                    // with no matching index raises UnknownFieldException.
                    when (val index = composite.decodeElementIndex(descriptor)) {
                        kotlinx.serialization.CompositeDecoder.READ_DONE -> break@loop
                        0 -> {
                            val listSerializer = kotlinx.serialization.builtins.ListSerializer(String.serializer())
                            // A repeated emoji_codes key goes through updateSerializableElement
                            // with the list decoded earlier instead of being decoded from scratch;
                            // indices 1 to 4 follow the same pattern.
                            emojiCodes = if (seen1 and 0x00000001 != 0) {
                                composite.updateSerializableElement(descriptor, 0, listSerializer, emojiCodes!!)
                            } else {
                                composite.decodeSerializableElement(descriptor, 0, listSerializer)
                            }
                            seen1 = seen1 or 0x00000001
                        }
                        1 -> {
                            val colorSerializer = ColorWrapper.serializer
                            backgroundColor = if (seen1 and 0x00000002 != 0) {
                                composite.updateSerializableElement(descriptor, 1, colorSerializer, backgroundColor!!)
                            } else {
                                composite.decodeSerializableElement(descriptor, 1, colorSerializer)
                            }
                            seen1 = seen1 or 0x00000002
                        }
                        2 -> {
                            // The unchecked cast only changes the declared type so the plain
                            // String serializer fits the nullable decode calls.
                            val stringSerializer =
                                String.serializer() as kotlinx.serialization.DeserializationStrategy<String?>
                            customPayload = if (seen1 and 0x00000004 != 0) {
                                composite.updateNullableSerializableElement(descriptor, 2, stringSerializer, customPayload)
                            } else {
                                composite.decodeNullableSerializableElement(descriptor, 2, stringSerializer)
                            }
                            seen1 = seen1 or 0x00000004
                        }
                        3 -> {
                            val floatSerializer =
                                Float.serializer() as kotlinx.serialization.DeserializationStrategy<Float?>
                            x = if (seen1 and 0x00000008 != 0) {
                                composite.updateNullableSerializableElement(descriptor, 3, floatSerializer, x)
                            } else {
                                composite.decodeNullableSerializableElement(descriptor, 3, floatSerializer)
                            }
                            seen1 = seen1 or 0x00000008
                        }
                        4 -> {
                            val floatSerializer =
                                Float.serializer() as kotlinx.serialization.DeserializationStrategy<Float?>
                            y = if (seen1 and 0x00000010 != 0) {
                                composite.updateNullableSerializableElement(descriptor, 4, floatSerializer, y)
                            } else {
                                composite.decodeNullableSerializableElement(descriptor, 4, floatSerializer)
                            }
                            seen1 = seen1 or 0x00000010
                        }
                        5 -> {
                            // Rotation is a plain float, so a repeated key simply overwrites the
                            // earlier value.
                            rotation = composite.decodeFloatElement(descriptor, 5)
                            seen1 = seen1 or 0x00000020
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            } else {
                emojiCodes = composite.decodeSerializableElement(
                    descriptor,
                    0,
                    kotlinx.serialization.builtins.ListSerializer(String.serializer())
                )
                backgroundColor = composite.decodeSerializableElement(descriptor, 1, ColorWrapper.serializer)
                customPayload = composite.decodeNullableSerializableElement(
                    descriptor,
                    2,
                    String.serializer() as kotlinx.serialization.DeserializationStrategy<String?>
                )
                x = composite.decodeNullableSerializableElement(
                    descriptor,
                    3,
                    Float.serializer() as kotlinx.serialization.DeserializationStrategy<Float?>
                )
                y = composite.decodeNullableSerializableElement(
                    descriptor,
                    4,
                    Float.serializer() as kotlinx.serialization.DeserializationStrategy<Float?>
                )
                rotation = composite.decodeFloatElement(descriptor, 5)
                // Int.MAX_VALUE has all the low bits set, so every field counts as present and
                // none is replaced by a default.
                seen1 = Int.MAX_VALUE
            }
            composite.endStructure(descriptor)

            // The internal constructor turns the mask into the required-field check and the
            // defaults.
            return PeltedorEmojiLayer(
                seen1,
                emojiCodes,
                backgroundColor,
                customPayload,
                x,
                y,
                rotation
            )
        }

        override fun serialize(
            encoder: kotlinx.serialization.Encoder,
            value: PeltedorEmojiLayer
        ) {
            // Elements are written by index, and any of indices 1 to 5 may be skipped entirely,
            // which is why the decoder fills in defaults for missing keys.
            val composite = encoder.beginStructure(descriptor)
            composite.encodeSerializableElement(
                descriptor,
                0,
                kotlinx.serialization.builtins.ListSerializer(String.serializer()),
                value.emojiCodes
            )
            // The comparison uses ColorWrapper.equals on the int value, so a white background is
            // skipped unless the encoder requests defaults, and the decoder then restores white.
            if (value.backgroundColor != ColorWrapper(Color.WHITE) || composite.shouldEncodeElementDefault(descriptor, 1)) {
                composite.encodeSerializableElement(
                    descriptor,
                    1,
                    ColorWrapper.serializer,
                    value.backgroundColor
                )
            }
            // A null payload, x or y is left out by default, and decoding the missing key yields
            // null again.
            if (value.customPayload != null || composite.shouldEncodeElementDefault(descriptor, 2)) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    2,
                    String.serializer(),
                    value.customPayload
                )
            }

            if (value.x != null || composite.shouldEncodeElementDefault(descriptor, 3)) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    Float.serializer(),
                    value.x
                )
            }

            if (value.y != null || composite.shouldEncodeElementDefault(descriptor, 4)) {
                composite.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    Float.serializer(),
                    value.y
                )
            }

            // A zero rotation is omitted; -0.0 compares equal to 0 in this primitive test, so it
            // is omitted too and decodes back as 0.0.
            if (value.rotation != 0F || composite.shouldEncodeElementDefault(descriptor, 5)) {
                composite.encodeFloatElement(descriptor, 5, value.rotation)
            }
            composite.endStructure(descriptor)
        }
    }
}
