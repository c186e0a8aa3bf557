/*
 * Models a button layer (position, label, optional size, text and border styling, rotation and an
 * optional link) and converts it to and from an Android Parcel and kotlinx.serialization formats.
 * Parcel transport pairs writeToParcel with CREATOR.createFromParcel, and the two must read and
 * write the same fields in the same order. Serialization runs through the nested serializer. It
 * writes the three required elements every time and writes an optional element only when it
 * differs from its default or the format asks for defaults. Decoding gathers elements into locals
 * plus a bit mask and hands both to the mask-taking constructor, which rejects missing required
 * fields and fills in defaults.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import kotlinx.serialization.builtins.nullable
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Only x, y and buttonText have no default. These defaults must stay in step with the serializer,
 * which compares against them when deciding what to omit and restores them when an element is
 * absent. The mask constructor repeats them too, writing Color.WHITE as -1 and Color.TRANSPARENT
 * as 0.
 */
internal data class PeltedorButtonActionLayer internal constructor(
    val x: Float,
    val y: Float,
    val buttonText: String,
    val w: Float? = null,
    val h: Float? = null,
    val textAlignment: Int = 1,
    val textFont: String = "Poppins-Regular",
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),
    val textSize: Int = 0,
    val backgroundColor: ColorWrapper = ColorWrapper(Color.parseColor("#189FFF")),
    val borderColor: ColorWrapper = ColorWrapper(Color.TRANSPARENT),
    val borderThickness: Int = 0,
    val borderRadius: Int = 33,
    val rotation: Float = 0f,
    val actionUrl: String? = null,
) : PeltedorLayer() {

    /**
     * Used by the serializer: [seen] has one bit per decoded field. Required fields that were
     * not decoded throw, optional ones fall back to their defaults.
     */
    constructor(
        seen: Int,
        x: Float,
        y: Float,
        buttonText: String?,
        w: Float?,
        h: Float?,
        textAlignment: Int,
        textFont: String,
        textColor: ColorWrapper,
        textSize: Int,
        backgroundColor: ColorWrapper,
        borderColor: ColorWrapper,
        borderThickness: Int,
        borderRadius: Int,
        rotation: Float,
        actionUrl: String?
    ) : this(
        if (seen and 1 != 0) x else throw MissingFieldException("x"),
        if (seen and 2 != 0) y else throw MissingFieldException("y"),
        if (seen and 4 != 0) buttonText!! else throw MissingFieldException("text"),
        if (seen and 8 != 0) w else null,
        if (seen and 16 != 0) h else null,
        if (seen and 32 != 0) textAlignment else 1,
        if (seen and 64 != 0) textFont else "Poppins-Regular",
        if (seen and 128 != 0) textColor else ColorWrapper(-1),
        if (seen and 256 != 0) textSize else 0,
        if (seen and 512 != 0) backgroundColor else ColorWrapper(Color.parseColor("#189FFF")),
        if (seen and 1024 != 0) borderColor else ColorWrapper(0),
        if (seen and 2048 != 0) borderThickness else 0,
        if (seen and 4096 != 0) borderRadius else 33,
        if (seen and 8192 != 0) rotation else 0f,
        if (seen and 16384 != 0) actionUrl else null
    )

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, and naming the
     * companion CREATOR supplies that field.
     */
    companion object CREATOR : Parcelable.Creator<PeltedorButtonActionLayer> {

        override fun createFromParcel(parcel: Parcel): PeltedorButtonActionLayer {
            // Each field is read in the order writeToParcel writes it. Adding, removing or
            // reordering a field on one side only shifts every later read and corrupts the object.
            return PeltedorButtonActionLayer(
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                buttonText = parcel.readString()!!,
                w = if (parcel.readInt() != 0) parcel.readFloat() else null,
                h = if (parcel.readInt() != 0) parcel.readFloat() else null,
                textAlignment = parcel.readInt(),
                textFont = parcel.readString()!!,
                textColor = ColorWrapper.CREATOR.createFromParcel(parcel),
                textSize = parcel.readInt(),
                backgroundColor = ColorWrapper.CREATOR.createFromParcel(parcel),
                borderColor = ColorWrapper.CREATOR.createFromParcel(parcel),
                borderThickness = parcel.readInt(),
                borderRadius = parcel.readInt(),
                rotation = parcel.readFloat(),
                actionUrl = parcel.readString()
            )
        }

        // Returns an array of the requested length holding only nulls, as the Parcelable.Creator
        // contract expects.
        override fun newArray(size: Int): Array<PeltedorButtonActionLayer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each nullable float is written as an int presence flag followed by the value only when it is
     * present. For example, w = 120f writes 1 then 120f, and w = null writes just 0, which
     * createFromParcel mirrors.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        // buttonText is non-null here, so the readString()!! in createFromParcel cannot fail for
        // data written by this method.
        parcel.writeString(buttonText)
        w?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        h?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(textAlignment)
        parcel.writeString(textFont)
        // Each ColorWrapper writes itself inline with flags 0, and createFromParcel reads it back
        // at the same position through ColorWrapper.CREATOR.
        textColor.writeToParcel(parcel, 0)
        parcel.writeInt(textSize)
        backgroundColor.writeToParcel(parcel, 0)
        borderColor.writeToParcel(parcel, 0)
        parcel.writeInt(borderThickness)
        parcel.writeInt(borderRadius)
        parcel.writeFloat(rotation)
        // A null actionUrl is written as a null string, and readString returns null for it, so no
        // presence flag is needed here, unlike w and h.
        parcel.writeString(actionUrl)
    }

    /**
     * Serializes the layer through kotlinx.serialization's plugin-style API. Element index i in
     * the descriptor, in childSerializers, in serialize and in deserialize always refers to the
     * same field, and its decode bit is 1 shl i.
     */
    object PeltedorButtonActionLayerSerializer : GeneratedSerializer<PeltedorButtonActionLayer> {

        /**
         * The 15 elements are registered in index order. The second argument marks an element
         * optional, and only x, y and text are required. Several serial names differ from the
         * property names: text is buttonText, bg_color is backgroundColor and outlink is
         * actionUrl.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorButtonActionLayer", this, 15).apply {
                this.addElement("x", false)
                this.addElement("y", false)
                this.addElement("text", false)
                this.addElement("w", true)
                this.addElement("h", true)
                this.addElement("text_alignment", true)
                this.addElement("text_font", true)
                this.addElement("text_color", true)
                this.addElement("text_size", true)
                this.addElement("bg_color", true)
                this.addElement("border_color", true)
                this.addElement("border_thickness", true)
                this.addElement("border_radius", true)
                this.addElement("rotation", true)
                this.addElement("outlink", true)
            }

        /**
         * Lists one serializer per element in descriptor index order. Only w, h and outlink are
         * wrapped as nullable, matching the three nullable properties.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                FloatSerializer,
                FloatSerializer,
                StringSerializer,
                NullableSerializer(FloatSerializer),
                NullableSerializer(FloatSerializer),
                IntSerializer,
                StringSerializer,
                ColorWrapper.serializer,
                IntSerializer,
                ColorWrapper.serializer,
                ColorWrapper.serializer,
                IntSerializer,
                IntSerializer,
                FloatSerializer,
                NullableSerializer(StringSerializer)
            )
        }

        override fun patch(decoder: Decoder, old: PeltedorButtonActionLayer): PeltedorButtonActionLayer {
            super.patch(decoder, old)
            throw NullPointerException()
        }

        /**
         * Writes x, y and text unconditionally. Every other element follows the same pattern: it
         * is skipped when it equals the class default, unless the encoder's
         * shouldEncodeElementDefault asks for defaults.
         */
        override fun serialize(encoder: Encoder, value: PeltedorButtonActionLayer) {
            val output = encoder.beginStructure(descriptor)
            output.encodeFloatElement(descriptor, 0, value.x)
            output.encodeFloatElement(descriptor, 1, value.y)
            output.encodeStringElement(descriptor, 2, value.buttonText)
            // For example, with w = null and a format that omits defaults, no w key is written,
            // and decoding later restores null through the mask constructor.
            if (value.w != null || output.shouldEncodeElementDefault(descriptor, 3)) {
                output.encodeNullableSerializableElement(descriptor, 3, FloatSerializer, value.w)
            }
            if (value.h != null || output.shouldEncodeElementDefault(descriptor, 4)) {
                output.encodeNullableSerializableElement(descriptor, 4, FloatSerializer, value.h)
            }
            if (value.textAlignment != 1 || output.shouldEncodeElementDefault(descriptor, 5)) {
                output.encodeIntElement(descriptor, 5, value.textAlignment)
            }
            if ((value.textFont != "Poppins-Regular") || output.shouldEncodeElementDefault(descriptor, 6)) {
                output.encodeStringElement(descriptor, 6, value.textFont)
            }
            // The comparison uses ColorWrapper's equals against a freshly built default. Whether
            // an equal colour is omitted therefore depends on how ColorWrapper defines equality.
            if (value.textColor != ColorWrapper(Color.WHITE) || output.shouldEncodeElementDefault(descriptor, 7)) {
                output.encodeSerializableElement(descriptor, 7, ColorWrapper.serializer, value.textColor)
            }
            if (value.textSize != 0 || output.shouldEncodeElementDefault(descriptor, 8)) {
                output.encodeIntElement(descriptor, 8, value.textSize)
            }
            if (value.backgroundColor != ColorWrapper(Color.parseColor("#189FFF")) || output.shouldEncodeElementDefault(descriptor, 9)) {
                output.encodeSerializableElement(descriptor, 9, ColorWrapper.serializer, value.backgroundColor)
            }
            if (value.borderColor != ColorWrapper(Color.TRANSPARENT) || output.shouldEncodeElementDefault(descriptor, 10)) {
                output.encodeSerializableElement(descriptor, 10, ColorWrapper.serializer, value.borderColor)
            }
            if (value.borderThickness != 0 || output.shouldEncodeElementDefault(descriptor, 11)) {
                output.encodeIntElement(descriptor, 11, value.borderThickness)
            }
            // A radius of 33 counts as the default and is not written, so a layer that explicitly
            // sets 33 decodes the same as one that never set it.
            if (value.borderRadius != 33 || output.shouldEncodeElementDefault(descriptor, 12)) {
                output.encodeIntElement(descriptor, 12, value.borderRadius)
            }
            if (value.rotation != 0f || output.shouldEncodeElementDefault(descriptor, 13)) {
                output.encodeFloatElement(descriptor, 13, value.rotation)
            }
            if (value.actionUrl != null || output.shouldEncodeElementDefault(descriptor, 14)) {
                output.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.actionUrl)
            }
            output.endStructure(descriptor)
        }

        /**
         * Decodes into local variables while recording in seen which elements arrived, then lets
         * the mask constructor validate and fill in defaults.
         */
        override fun deserialize(decoder: Decoder): PeltedorButtonActionLayer {
            val input = decoder.beginStructure(descriptor)
            // These initial values are placeholders. For any element whose bit stays clear, the
            // mask constructor substitutes its own default or throws, so these values are never
            // used in that case.
            var positionX = 0F
            var positionY = 0F
            var text: String? = null
            var width: Float? = null
            var height: Float? = null
            var textAlignment = 1
            var textFont = "Poppins-Regular"
            var textColor = ColorWrapper(Color.WHITE)
            var textSize = 0
            var backgroundColor = ColorWrapper(Color.parseColor("#189FFF"))
            var borderColor = ColorWrapper(Color.TRANSPARENT)
            var borderThickness = 0
            var borderRadius = 33
            var rotation = 0f
            var actionUrl: String? = null

            var seen = 0
            // When the format decodes sequentially, all 15 elements are read in index order with
            // no keys. Afterwards seen is set to Int.MAX_VALUE, so every bit counts as present and
            // no default is applied.
            if (input.decodeSequentially()) {
                positionX = input.decodeFloatElement(descriptor, 0)
                positionY = input.decodeFloatElement(descriptor, 1)
                text = input.decodeStringElement(descriptor, 2)
                // The cast restores the static type lost by the generic nullable serializer. A
                // null here is kept as null.
                width = input.decodeNullableSerializableElement(descriptor, 3, FloatSerializer.nullable) as Float?
                height = input.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.nullable) as Float?
                textAlignment = input.decodeIntElement(descriptor, 5)
                textFont = input.decodeStringElement(descriptor, 6)
                // decodeSerializableElement hands nested decoding to ColorWrapper's own
                // serializer.
                textColor = input.decodeSerializableElement(descriptor, 7, ColorWrapper.serializer) as ColorWrapper
                textSize = input.decodeIntElement(descriptor, 8)
                backgroundColor = input.decodeSerializableElement(descriptor, 9, ColorWrapper.serializer) as ColorWrapper
                borderColor = input.decodeSerializableElement(descriptor, 10, ColorWrapper.serializer) as ColorWrapper
                borderThickness = input.decodeIntElement(descriptor, 11)
                borderRadius = input.decodeIntElement(descriptor, 12)
                rotation = input.decodeFloatElement(descriptor, 13)
                actionUrl = input.decodeNullableSerializableElement(descriptor, 14, StringSerializer.nullable) as String?
                seen = Int.MAX_VALUE
            } else {
                // In keyed formats, elements may arrive in any order, may repeat or may be absent.
                // decodeElementIndex yields each element's index until it returns -1 at the end of
                // the structure.
                while (true) {
                    val i = input.decodeElementIndex(descriptor)
                    if (i == -1) {
                        break
                    }
                    when (i) {
                        // Primitive elements simply overwrite on repeats: the last occurrence
                        // wins, and the bit is just set again.
                        0 -> {
                            positionX = input.decodeFloatElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            positionY = input.decodeFloatElement(descriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            text = input.decodeStringElement(descriptor, 2)
                            seen = seen or 4
                        }
                        3 -> {
                            // If w was already seen, the update call receives the earlier value so
                            // the decoder can merge a repeated element instead of starting fresh.
                            // On first sight it is decoded normally.
                            width = if (seen and 8 != 0) {
                                input.updateNullableSerializableElement(descriptor, 3, FloatSerializer.nullable, width) as Float?
                            } else {
                                input.decodeNullableSerializableElement(descriptor, 3, FloatSerializer.nullable) as Float?
                            }
                            seen = seen or 8
                        }
                        4 -> {
                            height = if (seen and 16 != 0) {
                                input.updateNullableSerializableElement(descriptor, 4, FloatSerializer.nullable, height) as Float?
                            } else {
                                input.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.nullable) as Float?
                            }
                            seen = seen or 16
                        }
                        5 -> {
                            textAlignment = input.decodeIntElement(descriptor, 5)
                            seen = seen or 32
                        }
                        6 -> {
                            textFont = input.decodeStringElement(descriptor, 6)
                            seen = seen or 64
                        }
                        7 -> {
                            // Object-valued colours follow the same update-on-repeat rule as the
                            // nullable floats, passing the previously decoded ColorWrapper.
                            textColor = if (seen and 128 != 0) {
                                input.updateSerializableElement(descriptor, 7, ColorWrapper.serializer, textColor) as ColorWrapper
                            } else {
                                input.decodeSerializableElement(descriptor, 7, ColorWrapper.serializer) as ColorWrapper
                            }
                            seen = seen or 128
                        }
                        8 -> {
                            textSize = input.decodeIntElement(descriptor, 8)
                            seen = seen or 256
                        }
                        9 -> {
                            backgroundColor = if (seen and 512 != 0) {
                                input.updateSerializableElement(
                                    descriptor,
                                    9,
                                    ColorWrapper.serializer,
                                    backgroundColor
                                ) as ColorWrapper
                            } else {
                                input.decodeSerializableElement(descriptor, 9, ColorWrapper.serializer) as ColorWrapper
                            }
                            seen = seen or 512
                        }
                        10 -> {
                            borderColor = if (seen and 1024 != 0) {
                                input.updateSerializableElement(descriptor, 10, ColorWrapper.serializer, borderColor) as ColorWrapper
                            } else {
                                input.decodeSerializableElement(descriptor, 10, ColorWrapper.serializer) as ColorWrapper
                            }
                            seen = seen or 1024
                        }
                        11 -> {
                            borderThickness = input.decodeIntElement(descriptor, 11)
                            seen = seen or 2048
                        }
                        12 -> {
                            borderRadius = input.decodeIntElement(descriptor, 12)
                            seen = seen or 4096
                        }
                        13 -> {
                            rotation = input.decodeFloatElement(descriptor, 13)
                            seen = seen or 8192
                        }
                        // For example, input {"x":1,"y":2,"text":"Go","outlink":"u"} sets bits 1,
                        // 2, 4 and 16384, giving seen = 16391. The constructor then keeps
                        // actionUrl "u" and defaults all the styling fields.
                        14 -> {
                            actionUrl = if (seen and 16384 != 0) {
                                input.updateNullableSerializableElement(descriptor, 14, StringSerializer.nullable, actionUrl) as String?
                            } else {
                                input.decodeNullableSerializableElement(descriptor, 14, StringSerializer.nullable) as String?
                            }
                            seen = seen or 16384
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // endStructure must be called after all elements are consumed and before the object is
            // built, so the decoder can finish the structure.
            input.endStructure(descriptor)
            // Required fields are checked here. For example, input lacking y leaves seen = 1 or 4
            // = 5, so bit 2 is clear and MissingFieldException("y") is thrown. A missing text is
            // reported under its serial name "text".
            return PeltedorButtonActionLayer(
                seen,
                positionX,
                positionY,
                text,
                width,
                height,
                textAlignment,
                textFont,
                textColor,
                textSize,
                backgroundColor,
                borderColor,
                borderThickness,
                borderRadius,
                rotation,
                actionUrl
            )
        }
    }
}
