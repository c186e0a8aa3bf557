/*
 * Holds one media entry (a required url plus optional links, layers, html, data items and a
 * creation date) and moves it through Android Parcels and kotlinx.serialization by hand-written
 * code. The main constructor derives createTime by parsing createDate with createDateFormat. The
 * serializer decodes into locals, records which elements arrived in the seen1 bitmask, and hands
 * both to the bitmask constructor, which nulls the absent ones. The Parcel path writes and reads
 * the same fields in one fixed order and carries neither createTime nor externalView. Equality,
 * hashing and toString also skip those two fields.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.builtins.nullable
import android.os.Parcel
import android.os.Parcelable

import com.fentavio.peltedor.external.PeltedorExternalView

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.CompositeEncoder
import kotlinx.serialization.ContextSerializer
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Element index i in the serializer descriptor, bit 1 shl i of seen1 and the i-th parameter after
 * seen1 in the bitmask constructor all refer to the same field, so all three must change together.
 */
internal class PeltedorMediaItem : Parcelable {
    /**
     * The only field the serializer treats as required. Its absence makes the bitmask constructor
     * throw MissingFieldException.
     */
    val url: String
    val thumbnailUrl: String?
    var actionUrl: String?
    var layers: List<PeltedorLayerItem?>?
    var layersUrl: String?
    val html: String?
    val data: List<PeltedorDataItem>?
    val createDate: String?
    val createTime: Long?
    var externalView: PeltedorExternalView? = null

    /**
     * Builds an item in code or from a Parcel. createTime is never passed in and is always parsed
     * from createDate.
     */
    constructor(
        url: String,
        thumbnailUrl: String? = null,
        actionUrl: String? = null,
        layers: List<PeltedorLayerItem?>? = null,
        layersUrl: String? = null,
        html: String? = null,
        data: List<PeltedorDataItem>? = null,
        createDate: String? = null
    ) {
        this.url = url
        this.thumbnailUrl = thumbnailUrl
        this.actionUrl = actionUrl
        this.layers = layers
        this.layersUrl = layersUrl
        this.html = html
        this.data = data
        this.createDate = createDate
        // A createDate that doesn't start with the pattern makes DateFormat.parse throw
        // ParseException, so the constructor fails instead of leaving createTime null. A null
        // createDate gives a null createTime.
        this.createTime = createDate?.run {
            createDateFormat().parse(this)?.time
        }
    }

    // Used by the serializer: each bit of seen1 tells whether the matching field was decoded.
    constructor(
        seen1: Int,
        url: String?,
        thumbnailUrl: String?,
        actionUrl: String?,
        layers: List<PeltedorLayerItem?>?,
        layersUrl: String?,
        html: String?,
        data: List<PeltedorDataItem>?,
        createDate: String?,
        createTime: Long?,
        externalView: PeltedorExternalView?
    ) {
        // Bit 0x1 is element 0 (url), the one element marked non-optional in the descriptor.
        if ((seen1 and 0x00000001) == 0) {
            throw MissingFieldException("url")
        }
        this.url = url!!
        // Each mask here is 1 shl index. 0x2 is element 1, 0x40 is element 6 and 0x200 is element
        // 9. A field whose bit is clear gets null even if a value was passed.
        this.thumbnailUrl = if ((seen1 and 0x00000002) != 0) thumbnailUrl else null
        this.actionUrl = if ((seen1 and 0x00000004) != 0) actionUrl else null
        this.layers = if ((seen1 and 0x00000008) != 0) layers else null
        this.layersUrl = if ((seen1 and 0x00000010) != 0) layersUrl else null
        this.html = if ((seen1 and 0x00000020) != 0) html else null
        this.data = if ((seen1 and 0x00000040) != 0) data else null
        this.createDate = if ((seen1 and 0x00000080) != 0) createDate else null
        // An absent createTime falls back to the same parse the main constructor uses. For
        // example, seen1 = 0x81 sets url and createDate, so createTime is parsed from createDate.
        // serialize treats that parsed value as the default when deciding whether to write it.
        this.createTime = if ((seen1 and 0x00000100) != 0) createTime else this.createDate?.run {
            createDateFormat().parse(this)?.time
        }
        // externalView has no derived default, so it is null unless element 9 was decoded.
        this.externalView = if ((seen1 and 0x00000200) != 0) externalView else null
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorMediaItem> = PeltedorMediaItemCreator()
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any change to one side must be
     * mirrored in the other, or every later read is misaligned.
     */
    class PeltedorMediaItemCreator :
        Parcelable.Creator<PeltedorMediaItem> {
        /**
         * Goes through the main constructor, so createTime is re-parsed from createDate.
         * externalView comes back null because it is never written.
         */
        override fun createFromParcel(parcel: Parcel): PeltedorMediaItem {
            return PeltedorMediaItem(
                url = parcel.readString()!!,
                thumbnailUrl = parcel.readString(),
                actionUrl = parcel.readString(),
                layers = (if (parcel.readInt() != 0) List(parcel.readInt()) {if (parcel.readInt() != 0) PeltedorLayerItem.CREATOR.createFromParcel(parcel) else null} else null),
                layersUrl = parcel.readString(),
                html = parcel.readString(),
                data = (if (parcel.readInt() != 0) List(parcel.readInt()) {parcelableCreator<PeltedorDataItem>().createFromParcel(parcel)} else null),
                createDate = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PeltedorMediaItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero: no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** A copy with other layers; the external view stays with it, it is the same media. */
    fun copy(layers: List<PeltedorLayerItem?>?): PeltedorMediaItem =
        PeltedorMediaItem(url, thumbnailUrl, actionUrl, layers, layersUrl, html, data, createDate).also { it.externalView = externalView }

    /**
     * Compares the eight constructor fields only. Two items differing just in createTime or
     * externalView are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorMediaItem) return false
        return url == other.url && thumbnailUrl == other.thumbnailUrl && actionUrl == other.actionUrl &&
            layers == other.layers && layersUrl == other.layersUrl && html == other.html &&
            data == other.data && createDate == other.createDate
    }

    /**
     * Mixes the same eight fields as equals, 31 per step, with a null field contributing 0. This
     * keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = result * 31 + (thumbnailUrl?.hashCode() ?: 0)
        result = result * 31 + (actionUrl?.hashCode() ?: 0)
        result = result * 31 + (layers?.hashCode() ?: 0)
        result = result * 31 + (layersUrl?.hashCode() ?: 0)
        result = result * 31 + (html?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        result = result * 31 + (createDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the same fields as equals, leaving out createTime and externalView.
     */
    override fun toString(): String {
        return "PeltedorMediaItem(url=$url, thumbnailUrl=$thumbnailUrl, actionUrl=$actionUrl, layers=$layers, " +
            "layersUrl=$layersUrl, html=$html, data=$data, createDate=$createDate)"
    }

    /**
     * Writes strings with writeString, which encodes null itself. The two lists each get their own
     * 1/0 presence marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
        dest.writeString(actionUrl)
        // Layers are written as marker 1, then size, then for each element a 1 followed by its
        // parcel data, or a 0 for null. For example, [A, null] writes 1, 2, 1, A's data, 0. A null
        // list writes a single 0.
        layers.also { layers -> if (layers != null) {dest.writeInt(1);dest.writeInt(layers.size);layers.forEach{if (it != null) {dest.writeInt(1);it.writeToParcel(dest, 0)} else dest.writeInt(0)}} else dest.writeInt(0) }
        dest.writeString(layersUrl)
        dest.writeString(html)
        // Data elements are non-nullable, so after marker 1 and size each item follows directly
        // with no per-element flag. createFromParcel reads them in the same way.
        data.also { data -> if (data != null) {dest.writeInt(1);dest.writeInt(data.size);data.forEach{it.writeToParcel(dest, 0)}} else dest.writeInt(0) }
        dest.writeString(createDate)

    }

    /**
     * Maps the class to and from any kotlinx.serialization format, element by element.
     */
    object PeltedorMediaItemSerializer : GeneratedSerializer<PeltedorMediaItem> {
        /**
         * Ten elements. Names are the keys seen in the encoded form, snake case for the first
         * eight, and the boolean marks an element optional.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorMediaItem", this, 10).apply {
                addElement("url", false)
                addElement("thumbnail_url", true)
                addElement("action_url", true)
                addElement("layers", true)
                addElement("layers_url", true)
                addElement("html", true)
                addElement("data", true)
                addElement("create_date", true)
                addElement("createTime", true)
                addElement("externalView", true)
            }

        /**
         * One serializer per descriptor element, in the same order. The nullable wrappers match
         * the nullable properties.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(
                StringSerializer,
                NullableSerializer(StringSerializer),
                NullableSerializer(StringSerializer),
                NullableSerializer(ArrayListSerializer(PeltedorLayerItem.serializer)),
                NullableSerializer(StringSerializer),
                NullableSerializer(StringSerializer),
                NullableSerializer(ArrayListSerializer(PeltedorDataItem.PeltedorDataItemSerializer)),
                NullableSerializer(StringSerializer),
                NullableSerializer(LongSerializer),
                NullableSerializer(ContextSerializer(PeltedorExternalView::class))
            )

        /**
         * Returns an item built by the bitmask constructor, so missing optional elements become
         * null. A missing createTime is derived from createDate.
         */
        override fun deserialize(
            decoder: Decoder
        ): PeltedorMediaItem {
            var `url$1`: String? = null
            // `url$2` holds element 1, thumbnail_url.
            var `url$2`: String? = null
            var `actionUrl$1`: String? = null
            var `layers$1`: List<PeltedorLayerItem?>? = null
            var `layersUrl$1`: String? = null
            var `html$1`: String? = null
            var `data$1`: List<PeltedorDataItem>? = null
            var `createDate$1`: String? = null
            var `createTime$1`: Long? = null
            var `externalView$1`: PeltedorExternalView? = null
            var seen1 = 0
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            // In sequential mode the format supplies every element in index order, so all ten are
            // read unconditionally and every bit ends up set.
            if (input.decodeSequentially()) {
                `url$1` = input.decodeStringElement(descriptor, 0)
                seen1 = seen1 or 0x00000001
                `url$2` = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.nullable) as String?
                seen1 = seen1 or 0x00000002
                `actionUrl$1` = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.nullable) as String?
                seen1 = seen1 or 0x00000004
                `layers$1` = input.decodeNullableSerializableElement(descriptor, 3, ArrayListSerializer(PeltedorLayerItem.serializer).nullable) as List<PeltedorLayerItem?>?
                seen1 = seen1 or 0x00000008
                `layersUrl$1` = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.nullable) as String?
                seen1 = seen1 or 0x00000010
                `html$1` = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.nullable) as String?
                seen1 = seen1 or 0x00000020
                `data$1` = input.decodeNullableSerializableElement(descriptor, 6, ArrayListSerializer(PeltedorDataItem.PeltedorDataItemSerializer).nullable) as List<PeltedorDataItem>?
                seen1 = seen1 or 0x00000040
                `createDate$1` = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.nullable) as String?
                seen1 = seen1 or 0x00000080
                `createTime$1` = input.decodeNullableSerializableElement(descriptor, 8, LongSerializer.nullable) as Long?
                seen1 = seen1 or 0x00000100
                `externalView$1` = input.decodeNullableSerializableElement(descriptor, 9, ContextSerializer(PeltedorExternalView::class).nullable) as PeltedorExternalView?
                seen1 = seen1 or 0x00000200
            } else {
                var done = false
                while (!done) {
                    // In the other mode elements can arrive in any order or be left out. -1 ends
                    // the object.
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> {
                            done = true
                        }

                        0 -> {
                            `url$1` = input.decodeStringElement(descriptor, 0)
                            seen1 = seen1 or 0x00000001
                        }

                        1 -> {
                            // When an element repeats, its bit is already set, so update is called
                            // with the earlier value instead of a fresh decode.
                            `url$2` = if ((seen1 and 0x00000002) != 0) input.updateNullableSerializableElement(descriptor,
                                    1, StringSerializer.nullable, `url$2`) as String? else input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.nullable) as String?
                            seen1 = seen1 or 0x00000002
                        }

                        2 -> {
                            `actionUrl$1` = if ((seen1 and 0x00000004) != 0) input.updateNullableSerializableElement(descriptor,
                                2, StringSerializer.nullable, `actionUrl$1`) as String? else input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.nullable) as String?
                            seen1 = seen1 or 0x00000004
                        }

                        3 -> {
                            `layers$1` = if ((seen1 and 0x00000008) != 0) input.updateNullableSerializableElement(descriptor,
                                3,
                                ArrayListSerializer(PeltedorLayerItem.serializer).nullable, `layers$1`) as List<PeltedorLayerItem?>? else input.decodeNullableSerializableElement(descriptor,
                                3,
                                ArrayListSerializer(PeltedorLayerItem.serializer).nullable) as List<PeltedorLayerItem?>?
                            seen1 = seen1 or 0x00000008
                        }

                        4 -> {
                            `layersUrl$1` = if ((seen1 and 0x00000010) != 0) input.updateNullableSerializableElement(descriptor,
                                4, StringSerializer.nullable, `layersUrl$1`) as String? else input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.nullable) as String?
                            seen1 = seen1 or 0x00000010
                        }

                        5 -> {
                            `html$1` = if ((seen1 and 0x00000020) != 0) input.updateNullableSerializableElement(descriptor,
                                5, StringSerializer.nullable, `html$1`) as String? else input.decodeNullableSerializableElement(descriptor, 5, StringSerializer.nullable) as String?
                            seen1 = seen1 or 0x00000020
                        }

                        6 -> {
                            `data$1` = if ((seen1 and 0x00000040) != 0) input.updateNullableSerializableElement(descriptor,
                                6,
                                ArrayListSerializer(PeltedorDataItem.PeltedorDataItemSerializer).nullable, `data$1`) as List<PeltedorDataItem>? else input.decodeNullableSerializableElement(descriptor,
                                6,
                                ArrayListSerializer(PeltedorDataItem.PeltedorDataItemSerializer).nullable) as List<PeltedorDataItem>?
                            seen1 = seen1 or 0x00000040
                        }

                        7 -> {
                            `createDate$1` = if ((seen1 and 0x00000080) != 0) input.updateNullableSerializableElement(descriptor,
                                7, StringSerializer.nullable, `createDate$1`) as String? else input.decodeNullableSerializableElement(descriptor, 7, StringSerializer.nullable) as String?
                            seen1 = seen1 or 0x00000080
                        }

                        8 -> {
                            `createTime$1` = if ((seen1 and 0x00000100) != 0) input.updateNullableSerializableElement(descriptor,
                                8, LongSerializer.nullable, `createTime$1`) as Long? else input.decodeNullableSerializableElement(descriptor, 8, LongSerializer.nullable) as Long?
                            seen1 = seen1 or 0x00000100
                        }

                        9 -> {
                            `externalView$1` = if ((seen1 and 0x00000200) != 0) input.updateNullableSerializableElement(descriptor,
                                9, ContextSerializer(PeltedorExternalView::class).nullable, `externalView$1`) as PeltedorExternalView? else input.decodeNullableSerializableElement(
                                descriptor,
                                9, ContextSerializer(PeltedorExternalView::class).nullable) as PeltedorExternalView?
                            seen1 = seen1 or 0x00000200
                        }

                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before construction, so a MissingFieldException from the
            // constructor comes only after the whole object has been consumed.
            input.endStructure(descriptor)

            return PeltedorMediaItem(
                seen1,
                `url$1`, `url$2`,
                `actionUrl$1`,
                `layers$1`, `layersUrl$1`,
                `html$1`, `data$1`, `createDate$1`, `createTime$1`, `externalView$1`
            )
        }

        /**
         * Delegates to the default patch behaviour of the serializer interface.
         */
        override fun patch(
            decoder: Decoder,
            old: PeltedorMediaItem
        ): PeltedorMediaItem = super.patch(decoder, old)

        // Optional fields still holding their default value are written only when the format asks for defaults.
        override fun serialize(
            encoder: Encoder,
            value: PeltedorMediaItem
        ) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            // url is always written because it has no default.
            output.encodeStringElement(descriptor, 0, value.url)
            // Each optional element is written when it differs from its default of null, or when
            // the format asks for defaults. A null thumbnailUrl is skipped unless requested.
            if (value.thumbnailUrl != null || output.shouldEncodeElementDefault(descriptor, 1)) {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.thumbnailUrl)
            }
            if (value.actionUrl != null || output.shouldEncodeElementDefault(descriptor, 2)) {
                output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.actionUrl)
            }
            if (value.layers != null || output.shouldEncodeElementDefault(descriptor, 3)) {
                output.encodeNullableSerializableElement(descriptor, 3, ArrayListSerializer(PeltedorLayerItem.serializer), value.layers)
            }
            if (value.layersUrl != null || output.shouldEncodeElementDefault(descriptor, 4)) {
                output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.layersUrl)
            }
            if (value.html != null || output.shouldEncodeElementDefault(descriptor, 5)) {
                output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.html)
            }
            if (value.data != null || output.shouldEncodeElementDefault(descriptor, 6)) {
                output.encodeNullableSerializableElement(descriptor, 6, ArrayListSerializer(PeltedorDataItem.PeltedorDataItemSerializer), value.data)
            }
            if (value.createDate != null || output.shouldEncodeElementDefault(descriptor, 7)) {
                output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.createDate)
            }
            // Here the default for createTime is not null but the value parsed from createDate,
            // the same rule the constructors use. An item built through the main constructor
            // therefore never writes createTime unless defaults are requested. This parse throws
            // ParseException for a malformed createDate, just as the constructor does.
            val defaultCreateTime: Long? = value.createDate?.run {
                createDateFormat().parse(this)?.time
            }
            // Example: createDate null and createTime null give a default of null, so element 8 is
            // skipped. A createTime decoded with a value other than the parsed one is written.
            if (value.createTime != defaultCreateTime || output.shouldEncodeElementDefault(descriptor, 8)) {
                output.encodeNullableSerializableElement(descriptor, 8, LongSerializer, value.createTime)
            }
            if (value.externalView != null || output.shouldEncodeElementDefault(descriptor, 9)) {
                // ContextSerializer takes the serializer for PeltedorExternalView from the
                // format's serializers module at run time.
                output.encodeNullableSerializableElement(descriptor, 9, ContextSerializer(PeltedorExternalView::class), value.externalView)
            }
            output.endStructure(descriptor)
        }

    }

}

/**
 * Reads the vendor's dates (create_date, end_date), taken to be ISO 8601 date-times in UTC. parse(String) stops after the
 * seconds, so fractional seconds and a trailing zone designator are ignored.
 */
internal fun createDateFormat(): SimpleDateFormat =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
        // The pattern carries no zone, so the zone set here decides the epoch millis. With the
        // device's default zone, the same string would give an instant shifted by that zone's
        // offset.
        timeZone = TimeZone.getTimeZone("UTC")
    }
