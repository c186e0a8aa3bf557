/*
 * Models one positioned image layer whose fill comes from a URL, a local path, a solid color or a
 * gradient, and moves it through both Android Parcels and kotlinx.serialization. writeToParcel and
 * PeltedorImageLayerCreator.createFromParcel must write and read the same fields in the same
 * order, with an int flag before each nullable color field. PeltedorImageLayerSerializer writes
 * twelve descriptor elements by index, skipping optional ones that hold their default unless the
 * encoder asks for defaults. It reads them back in any order while a bitmask records which
 * arrived. sourceType is computed from the other fields at construction and replaced only when
 * serialized input carries "imageSource".
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * x, y, w and h have no default and are the only elements the serializer insists on; every other
 * property falls back to the default given here when its key is absent.
 */
@SuppressLint("ParcelCreator")
@Serializable(with = PeltedorImageLayer.PeltedorImageLayerSerializer::class)
internal data class PeltedorImageLayer(
    @SerialName("x") val x: Float,
    @SerialName("y") val y: Float,
    @SerialName("w") val w: Float,
    @SerialName("h") val h: Float,
    @SerialName("content_mode") val contentMode: Int = 0,
    @SerialName("image_url") var imageUrl: String? = null,
    @SerialName("image_path") var imagePath: String? = null,
    @SerialName("bg_color") val backgroundColor: ColorWrapper? = null,
    @SerialName("gradient_colors") val gradientColors: List<ColorWrapper>? = null,
    @SerialName("rotation") val rotation: Float = 0f,
    @SerialName("border_radius") val borderRadius: Int = 0
) : PeltedorLayer() {

    // Not part of equals/hashCode/toString; the serializer may override the computed default
    @SerialName("imageSource")
    var sourceType: ImageSourceType =
        when {
            // Checks run in priority order, so a layer with both backgroundColor and imagePath set
            // gets Color. A layer with no fill fields at all gets ImageUrl, even when imageUrl is
            // null.
            backgroundColor != null -> ImageSourceType.Color
            gradientColors != null -> ImageSourceType.Gradient
            imagePath != null -> ImageSourceType.ImagePath
            else -> ImageSourceType.ImageUrl
        }
        /**
         * Only code inside this class, including the nested serializer, can reassign it after
         * construction.
         */
        private set

    /**
     * The serializer passes values() in declaration order, so reordering these constants changes
     * the index each one gets in the enum descriptor.
     */
    internal enum class ImageSourceType {
        Color, Gradient, ImageUrl, ImagePath
    }

    /**
     * sourceType is not written; the creator rebuilds the layer through the constructor, which
     * recomputes it from the fill fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(this.x)
        dest.writeFloat(this.y)
        dest.writeFloat(this.w)
        dest.writeFloat(this.h)
        dest.writeInt(this.contentMode)
        dest.writeString(this.imageUrl)
        dest.writeString(this.imagePath)
        // Each nullable object is preceded by a presence flag, 1 when present and 0 when null,
        // which createFromParcel reads before deciding whether to read the object.
        if (this.backgroundColor != null) {
            dest.writeInt(1)
            this.backgroundColor.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // A two-color gradient is written as flag 1, count 2, then both colors; null is written as
        // a lone 0 with no count.
        if (this.gradientColors != null) {
            dest.writeInt(1)
            dest.writeInt(this.gradientColors.size)
            for (gradientColor in this.gradientColors) {
                gradientColor.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeFloat(this.rotation)
        dest.writeInt(this.borderRadius)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorImageLayer> = PeltedorImageLayerCreator()
    }


    class PeltedorImageLayerCreator :
        Parcelable.Creator<PeltedorImageLayer> {
        /**
         * Reads happen in exactly the order writeToParcel wrote them, since a Parcel has no field
         * names and any mismatch shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): PeltedorImageLayer {
            val positionX = parcel.readFloat()
            val positionY = parcel.readFloat()
            val width = parcel.readFloat()
            val height = parcel.readFloat()
            val contentMode = parcel.readInt()
            val imageUrl = parcel.readString()
            val imagePath = parcel.readString()
            // Any nonzero flag counts as present, not just 1.
            val backgroundColor = if (parcel.readInt() != 0) {
                ColorWrapper.CREATOR.createFromParcel(parcel)
            } else null

            val gradientColors = if (parcel.readInt() != 0) {
                // The count read here becomes the list's initial capacity and the number of colors
                // read.
                val size = parcel.readInt()
                val tempList = ArrayList<ColorWrapper>(size)
                repeat(size) {
                    tempList.add(ColorWrapper.CREATOR.createFromParcel(parcel))
                }
                tempList
            } else null

            val rotation = parcel.readFloat()
            val borderRadius = parcel.readInt()

            // sourceType is not a constructor parameter, so the returned layer carries the default
            // computed from these fields.
            return PeltedorImageLayer(
                x = positionX,
                y = positionY,
                w = width,
                h = height,
                contentMode = contentMode,
                imageUrl = imageUrl,
                imagePath = imagePath,
                backgroundColor = backgroundColor,
                gradientColors = gradientColors,
                rotation = rotation,
                borderRadius = borderRadius
            )
        }

        /**
         * Returns an array of nulls of the requested length.
         */
        override fun newArray(size: Int): Array<PeltedorImageLayer?> {
            return arrayOfNulls(size)
        }

    }

    @Serializer(forClass = PeltedorImageLayer::class)
    object PeltedorImageLayerSerializer : GeneratedSerializer<PeltedorImageLayer> {

        /**
         * Element indices 0 to 11 follow the order of the addElement calls, and the count 12 must
         * equal the number of calls. The boolean marks the element optional, so only x, y, w and h
         * are required.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorImageLayer", this, 12).apply {
                addElement("x", false)
                addElement("y", false)
                addElement("w", false)
                addElement("h", false)
                addElement("content_mode", true)
                addElement("image_url", true)
                addElement("image_path", true)
                addElement("bg_color", true)
                addElement("gradient_colors", true)
                addElement("rotation", true)
                addElement("border_radius", true)
                addElement("imageSource", true)
            }

        /**
         * The four required floats are always written; each later element is written only when it
         * differs from its default or the encoder asks for defaults.
         */
        override fun serialize(encoder: Encoder, value: PeltedorImageLayer) {
            val structure =
                encoder.beginStructure(descriptor)

            structure.encodeFloatElement(descriptor, 0, value.x)
            structure.encodeFloatElement(descriptor, 1, value.y)
            structure.encodeFloatElement(descriptor, 2, value.w)
            structure.encodeFloatElement(descriptor, 3, value.h)

            // For example, contentMode 0 is omitted unless shouldEncodeElementDefault returns true
            // for index 4, while contentMode 3 is always written.
            if (value.contentMode != 0 || structure.shouldEncodeElementDefault(
                    descriptor,
                    4
                )
            ) {
                structure.encodeIntElement(descriptor, 4, value.contentMode)
            }
            if (value.imageUrl != null || structure.shouldEncodeElementDefault(
                    descriptor,
                    5
                )
            ) {
                structure.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    value.imageUrl
                )
            }
            if (value.imagePath != null || structure.shouldEncodeElementDefault(
                    descriptor,
                    6
                )
            ) {
                structure.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    StringSerializer,
                    value.imagePath
                )
            }
            if (value.backgroundColor != null || structure.shouldEncodeElementDefault(
                    descriptor,
                    7
                )
            ) {
                structure.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    ColorWrapper.serializer,
                    value.backgroundColor
                )
            }
            if (value.gradientColors != null || structure.shouldEncodeElementDefault(
                    descriptor,
                    8
                )
            ) {
                // A List-typed property is written with ArrayListSerializer over the color
                // serializer; the same pairing is used when decoding.
                structure.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    ArrayListSerializer(ColorWrapper.serializer),
                    value.gradientColors
                )
            }
            if (value.rotation != 0f || structure.shouldEncodeElementDefault(
                    descriptor, 9
                )
            )
                structure.encodeFloatElement(descriptor, 9, value.rotation)
            if (value.borderRadius != 0 || structure.shouldEncodeElementDefault(
                    descriptor, 10
                )
            )
                structure.encodeIntElement(descriptor, 10, value.borderRadius)
            // This repeats the property initializer's priority order, so both must stay in step. A
            // layer with imagePath set and sourceType still ImagePath omits "imageSource", and
            // decoding then recomputes ImagePath.
            val defaultSourceType: ImageSourceType = when {
                value.backgroundColor != null -> ImageSourceType.Color
                value.gradientColors != null -> ImageSourceType.Gradient
                value.imagePath != null -> ImageSourceType.ImagePath
                else -> ImageSourceType.ImageUrl
            }
            // Only a sourceType that differs from what the fields imply is written, unless
            // defaults are requested.
            if (value.sourceType != defaultSourceType || structure.shouldEncodeElementDefault(
                    descriptor, 11
                )
            )
                structure.encodeSerializableElement(
                    descriptor,
                    11,
                    EnumSerializer(
                        "com.fentavio.peltedor.data.PeltedorImageLayer.ImageSourceType",
                        ImageSourceType.values()
                    ),
                    value.sourceType
                )

            // endStructure closes the structure opened by beginStructure and must come after the
            // last element.
            structure.endStructure(descriptor)
        }

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): PeltedorImageLayer {
            // Locals start at the constructor defaults, so optional elements that never arrive end
            // up with the same values the class would give them.
            val dec = decoder.beginStructure(descriptor)
            // Bit n is set once element n has been read
            var seenFields = 0
            var x: Float = 0.0f
            var y: Float = 0.0f
            var w: Float = 0.0f
            var h: Float = 0.0f
            var contentMode: Int = 0
            var imageUrl: String? = null
            var imagePath: String? = null
            var backgroundColor: ColorWrapper? = null
            var gradientColors: List<ColorWrapper>? = null
            var rotation: Float = 0.0f
            var borderRadius: Int = 0
            var sourceType: ImageSourceType? = null

            // Sequential mode reads every element once, in index order, including the optional
            // ones, without asking for indices.
            if (dec.decodeSequentially()) {
                x = dec.decodeFloatElement(descriptor, 0)
                y = dec.decodeFloatElement(descriptor, 1)
                w = dec.decodeFloatElement(descriptor, 2)
                h = dec.decodeFloatElement(descriptor, 3)
                contentMode = dec.decodeIntElement(descriptor, 4)
                imageUrl = dec.decodeNullableSerializableElement(
                    descriptor, 5, StringSerializer as DeserializationStrategy<String?>
                )
                imagePath = dec.decodeNullableSerializableElement(
                    descriptor, 6, StringSerializer as DeserializationStrategy<String?>
                )
                backgroundColor = dec.decodeNullableSerializableElement(
                    descriptor, 7, ColorWrapper.serializer as DeserializationStrategy<ColorWrapper?>
                )
                gradientColors = dec.decodeNullableSerializableElement(
                    descriptor, 8,
                    ArrayListSerializer(ColorWrapper.serializer) as DeserializationStrategy<List<ColorWrapper>?>
                )
                rotation = dec.decodeFloatElement(descriptor, 9)
                borderRadius = dec.decodeIntElement(descriptor, 10)
                sourceType = dec.decodeSerializableElement(
                    descriptor, 11, EnumSerializer(
                        "com.fentavio.peltedor.data.PeltedorImageLayer.ImageSourceType",
                        ImageSourceType.values()
                    )
                )
                // Int.MAX_VALUE sets bits 0 through 30, so the required-field checks pass and the
                // decoded sourceType is applied below.
                seenFields = Int.MAX_VALUE
            } else {
                // Each pass asks the decoder which element comes next, reads it, and sets its bit,
                // until READ_DONE ends the loop.
                loop@ while (true) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.READ_DONE -> break@loop
                        // Bit values are powers of two per index: x sets 1, y sets 2, w sets 4, h
                        // sets 8, up to 2048 for index 11.
                        0 -> {
                            x = dec.decodeFloatElement(descriptor, 0)
                            seenFields = seenFields or 1
                        }
                        1 -> {
                            y = dec.decodeFloatElement(descriptor, 1)
                            seenFields = seenFields or 2
                        }
                        2 -> {
                            w = dec.decodeFloatElement(descriptor, 2)
                            seenFields = seenFields or 4
                        }
                        3 -> {
                            h = dec.decodeFloatElement(descriptor, 3)
                            seenFields = seenFields or 8
                        }
                        4 -> {
                            contentMode = dec.decodeIntElement(descriptor, 4)
                            seenFields = seenFields or 16
                        }
                        5 -> {
                            val serializer = StringSerializer as DeserializationStrategy<String?>
                            // When the same key appears again, updateNullableSerializableElement
                            // is given the earlier value instead of decoding from scratch; how it
                            // is merged is up to the decoder.
                            imageUrl = if ((seenFields and 32) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 5, serializer, imageUrl)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 5, serializer)
                            }
                            seenFields = seenFields or 32
                        }
                        6 -> {
                            val serializer = StringSerializer as DeserializationStrategy<String?>
                            imagePath = if ((seenFields and 64) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 6, serializer, imagePath)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 6, serializer)
                            }
                            seenFields = seenFields or 64
                        }
                        7 -> {
                            val serializer = ColorWrapper.serializer as DeserializationStrategy<ColorWrapper?>
                            backgroundColor = if ((seenFields and 128) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 7, serializer, backgroundColor)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 7, serializer)
                            }
                            seenFields = seenFields or 128
                        }
                        8 -> {
                            val serializer = ArrayListSerializer(ColorWrapper.serializer)
                                as DeserializationStrategy<List<ColorWrapper>?>
                            gradientColors = if ((seenFields and 256) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 8, serializer, gradientColors)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 8, serializer)
                            }
                            seenFields = seenFields or 256
                        }
                        9 -> {
                            rotation = dec.decodeFloatElement(descriptor, 9)
                            seenFields = seenFields or 512
                        }
                        10 -> {
                            borderRadius = dec.decodeIntElement(descriptor, 10)
                            seenFields = seenFields or 1024
                        }
                        11 -> {
                            val serializer = EnumSerializer(
                                "com.fentavio.peltedor.data.PeltedorImageLayer.ImageSourceType",
                                ImageSourceType.values()
                            )
                            sourceType = if ((seenFields and 2048) != 0) {
                                // The non-null assertion relies on bit 2048 being set only after a
                                // first decode has stored a value.
                                dec.updateSerializableElement(descriptor, 11, serializer, sourceType!!)
                            } else {
                                dec.decodeSerializableElement(descriptor, 11, serializer)
                            }
                            seenFields = seenFields or 2048
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // The structure is closed before validation, so a missing required field is reported
            // after all input for this object has been consumed.
            dec.endStructure(descriptor)

            // Input with only x, y and w leaves seenFields at 7; bit 8 is clear, so
            // MissingFieldException("h") is thrown.
            if ((seenFields and 1) == 0) throw MissingFieldException("x")
            if ((seenFields and 2) == 0) throw MissingFieldException("y")
            if ((seenFields and 4) == 0) throw MissingFieldException("w")
            if ((seenFields and 8) == 0) throw MissingFieldException("h")

            // Absent optional fields reach the constructor with their initial local values, which
            // match the declared defaults.
            val layer = PeltedorImageLayer(
                x = x,
                y = y,
                w = w,
                h = h,
                contentMode = contentMode,
                imageUrl = imageUrl,
                imagePath = imagePath,
                backgroundColor = backgroundColor,
                gradientColors = gradientColors,
                rotation = rotation,
                borderRadius = borderRadius
            )
            // Without "imageSource" in the input the computed default stays
            if ((seenFields and 2048) != 0) {
                // sourceType has to be set after construction because it is a body property;
                // without this line the computed default would stand.
                layer.sourceType = sourceType!!
            }
            return layer
        }

        /**
         * The entries must line up with the descriptor indices: four floats, an int, two nullable
         * strings, a nullable color, a nullable color list, a float, an int and the enum.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                FloatSerializer,
                FloatSerializer,
                FloatSerializer,
                FloatSerializer,
                IntSerializer,
                StringSerializer.nullable,
                StringSerializer.nullable,
                ColorWrapper.serializer.nullable,
                ArrayListSerializer(ColorWrapper.serializer).nullable,
                FloatSerializer,
                IntSerializer,
                EnumSerializer(
                    "com.fentavio.peltedor.data.PeltedorImageLayer.ImageSourceType",
                    ImageSourceType.values()
                ))
        }
    }
}
