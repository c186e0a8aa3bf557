/*
 * Holds one story group: its identity, display data, ordered list of PeltedorItem stories and
 * optional extras such as segments, a template, an end date and thematic icons, and turns it into
 * a StoryGroup through toStoryGroup. Besides the twelve constructor values it carries runtime
 * state (hasSeen, selectedStoryIndex, endTime, latestPeltedorItem) that callers change after
 * construction. A group moves between components in two ways: as an Android Parcel through
 * writeToParcel and the Parcel constructor, which must read fields in the same order they are
 * written, and through kotlinx.serialization via PeltedorGroupItemSerializer. That serializer's
 * element indices 0 to 15 must agree across the descriptor, childSerializers, serialize and
 * deserialize. The runtime state survives the serializer but not the Parcel.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor.data

import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.builtins.nullable
import android.os.Parcel
import android.os.Parcelable
import app.config.client.GroupType
import com.fentavio.peltedor.StoryGroup
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable(with = PeltedorGroupItem.PeltedorGroupItemSerializer::class)
internal class PeltedorGroupItem(
    val groupId: Int,
    val title: String,
    val mediaHost: String,
    val iconImageUrl: String,
    val order: Int,
    var stories: List<PeltedorItem>,
    val type: GroupType = GroupType.Default,
    var segments: Set<String>? = null,
    val template: PeltedorTemplateItem? = null,
    val pinned: Boolean = false,
    val endDate: String? = null,
    val thematicIcons: Map<String, String>? = null
) : Parcelable {

    /**
     * Set only by callers and by deserialize; it is encoded as element 12 but never written to the
     * Parcel.
     */
    var hasSeen: Boolean = false
    /**
     * When null, getSelectedStoryIndex falls back to the first unseen story; an explicit value
     * wins even if it is outside the stories range.
     */
    internal var selectedStoryIndex: Int? = null
    /**
     * Derived once, at construction, by parsing endDate with createDateFormat(); a null endDate or
     * a null parse result leaves it null. Only deserialize can replace it afterwards, and
     * serialize compares it against a fresh parse of endDate.
     */
    var endTime: Long? = endDate?.let { createDateFormat().parse(it)?.time }
        private set
    /**
     * Plain runtime slot with no effect on equality or the Parcel; it is encoded as element 15
     * only when not null or when defaults are encoded.
     */
    var latestPeltedorItem: PeltedorItem? = null

    /**
     * With no explicit selection, the index of the first story whose hasSeen is false is returned.
     * For seen flags [true, true, false] that is 2. If every story is seen, or the list is empty,
     * indexOfFirst gives -1 and maxOf clamps it to 0.
     */
    fun getSelectedStoryIndex(): Int = selectedStoryIndex
        ?: maxOf(
            stories.indexOfFirst { !it.hasSeen },
            0
        )

    /**
     * Builds the view-level StoryGroup from a snapshot of the current values. Segments, template,
     * pinned, endDate, thematicIcons and the selection state are not carried over.
     */
    fun toStoryGroup(): StoryGroup {
        // The icon URL is plain concatenation with no separator inserted. For example, mediaHost
        // "h/" and iconImageUrl "i.png" give "h/i.png".
        return StoryGroup(
            uniqueId = this.groupId,
            title = this.title,
            iconUrl = "${this.mediaHost}${this.iconImageUrl}",
            order = this.order,
            seen = this.hasSeen,
            stories = this.stories.map {
                // Each story is converted on its own and keeps its position, so the StoryGroup
                // stories follow the same order as this.stories.
                it.toStory()
            }
        )
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Each nullable collection or
     * object is preceded by an int flag, where 0 means null. A null string read where a non-null
     * one is required fails at the !!, and an unknown type name makes GroupType.valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        MutableList(parcel.readInt()) { PeltedorItem.CREATOR.createFromParcel(parcel) },
        GroupType.valueOf(parcel.readString()!!),
        if (parcel.readInt() != 0) {
            // LinkedHashSet keeps the segments in the order they were written, so a round trip
            // keeps iteration order.
            LinkedHashSet<String>().apply {
                // The count written before the elements decides how many strings are read. It must
                // match exactly or every later field is read from the wrong position.
                repeat(parcel.readInt()) {
                    add(parcel.readString()!!)
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            // Looks up the Parcelable creator for PeltedorTemplateItem. The matching write is
            // template.writeToParcel, so both sides must use the same layout.
            parcelableCreator<PeltedorTemplateItem>().createFromParcel(parcel)
        } else {
            null
        },
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // LinkedHashMap keeps entry order from the Parcel. Each entry is read as key then
            // value, mirroring writeToParcel.
            LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        } else null
    )

    /**
     * 0 tells Android that the Parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hashCode use exactly the twelve constructor properties. hasSeen,
     * selectedStoryIndex, endTime and latestPeltedorItem are ignored, so two groups differing only
     * in that state are equal.
     */
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit; the field-by-field comparison below only runs for distinct
        // instances.
        if (this === other) return true
        // Subclasses are accepted by this check.
        if (other !is PeltedorGroupItem) return false

        // stories, segments and thematicIcons are compared by content through their own equals.
        return groupId == other.groupId &&
                title == other.title &&
                mediaHost == other.mediaHost &&
                iconImageUrl == other.iconImageUrl &&
                order == other.order &&
                stories == other.stories &&
                type == other.type &&
                segments == other.segments &&
                template == other.template &&
                pinned == other.pinned &&
                endDate == other.endDate &&
                thematicIcons == other.thematicIcons
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in the same field order as equals, so equal groups get equal
        // hashes. A null contributes 0, and pinned contributes 1 or 0.
        var result = groupId
        result = 31 * result + title.hashCode()
        result = 31 * result + mediaHost.hashCode()
        result = 31 * result + iconImageUrl.hashCode()
        // order is an Int and is added directly, without hashCode().
        result = 31 * result + order
        result = 31 * result + stories.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (segments?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (thematicIcons?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the same twelve fields that equals uses. hasSeen, selectedStoryIndex, endTime and
     * latestPeltedorItem do not appear.
     */
    override fun toString(): String {
        return "PeltedorGroupItem(" +
                "groupId=$groupId, " +
                "title=$title, " +
                "mediaHost=$mediaHost, " +
                "iconImageUrl=$iconImageUrl, " +
                "order=$order, " +
                "stories=$stories, " +
                "type=$type, " +
                "segments=$segments, " +
                "template=$template, " +
                "pinned=$pinned, " +
                "endDate=$endDate, " +
                "thematicIcons=$thematicIcons" +
                ")"
    }

    /**
     * hasSeen, selectedStoryIndex and latestPeltedorItem are not written, so a copy built from the
     * Parcel starts with their defaults. endTime is derived from endDate again. Any change to this
     * order must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The five leading fields are written unconditionally and read back in the same order by
        // the constructor.
        parcel.writeInt(groupId)
        parcel.writeString(title)
        parcel.writeString(mediaHost)
        parcel.writeString(iconImageUrl)
        parcel.writeInt(order)
        // The size comes first so the reader knows how many PeltedorItem records follow.
        parcel.writeInt(stories.size)
        // Each story writes itself with flags 0. The Parcel constructor rebuilds each one with
        // PeltedorItem.CREATOR.
        stories.forEach {
            it.writeToParcel(parcel, 0)
        }
        // The enum is written by name, so the reader needs a GroupType constant with exactly this
        // name.
        parcel.writeString(type.name)
        // Flag 1 then count then elements; flag 0 alone stands for a null set. An empty set still
        // writes flag 1 and count 0, so it comes back empty rather than null.
        if (segments != null) {
            parcel.writeInt(1)
            parcel.writeInt(segments!!.size)
            segments!!.forEach {
                parcel.writeString(it)
            }
        } else {
            parcel.writeInt(0)
        }
        // template is a val, so it is smart-cast here without !!.
        if (template != null) {
            parcel.writeInt(1)
            template.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Booleans travel as 1 or 0 ints, and the reader treats any non-zero value as true.
        parcel.writeInt(if (pinned) 1 else 0)
        // writeString accepts null, so endDate needs no flag; the reader gets null back through
        // readString.
        parcel.writeString(endDate)
        // Same flag, count and element layout as segments, with key and value written alternately
        // for each entry.
        if (thematicIcons != null) {
            parcel.writeInt(1)
            parcel.writeInt(thematicIcons!!.size)
            thematicIcons!!.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Android finds this companion through the CREATOR name to rebuild groups and arrays of groups
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PeltedorGroupItem> {
        override fun createFromParcel(parcel: Parcel): PeltedorGroupItem {
            return PeltedorGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<PeltedorGroupItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Maps a group to sixteen named elements and back, including the four runtime state fields.
     * The first six elements are required and the rest may be absent.
     */
    object PeltedorGroupItemSerializer : GeneratedSerializer<PeltedorGroupItem> {

        /**
         * Wire names for the twelve constructor values are snake_case, while the four state fields
         * use their property names. The second argument of addElement marks the element as
         * optional, and deserialize relies on it through the MissingFieldException checks.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.fentavio.peltedor.data.PeltedorGroupItem", this, 16).apply {
                addElement("group_id", false)
                addElement("title", false)
                addElement("media_host", false)
                addElement("icon_image_url", false)
                addElement("order", false)
                addElement("stories", false)
                addElement("type", true)
                addElement("segments", true)
                addElement("template", true)
                addElement("pinned", true)
                addElement("end_date", true)
                addElement("thematic_icons", true)
                addElement("hasSeen", true)
                addElement("selectedStoryIndex", true)
                addElement("endTime", true)
                addElement("latestPeltedorItem", true)
            }

        /**
         * Position i holds the serializer for element i. Nullable elements are wrapped in
         * NullableSerializer, and the order must match the addElement calls.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                String.serializer(),
                Int.serializer(),
                ListSerializer(PeltedorItem.PeltedorItemSerializer),
                GroupType.GroupTypeSerializer,
                NullableSerializer(SetSerializer(String.serializer())),
                NullableSerializer(PeltedorTemplateItem.PeltedorTemplateItemSerializer),
                Boolean.serializer(),
                NullableSerializer(String.serializer()),
                NullableSerializer(MapSerializer(String.serializer(), String.serializer())),
                Boolean.serializer(),
                NullableSerializer(Int.serializer()),
                NullableSerializer(Long.serializer()),
                NullableSerializer(PeltedorItem.PeltedorItemSerializer)
            )
        }

        /**
         * Required elements 0 to 5 are always written. Each optional element is written only when
         * it differs from its default, or when the format asks for defaults through
         * shouldEncodeElementDefault. For example, pinned false is skipped by default, while
         * pinned true is written.
         */
        override fun serialize(encoder: Encoder, value: PeltedorGroupItem) {
            val dec = encoder.beginStructure(descriptor)
            dec.encodeIntElement(descriptor, 0, value.groupId)
            dec.encodeStringElement(descriptor, 1, value.title)
            dec.encodeStringElement(descriptor, 2, value.mediaHost)
            dec.encodeStringElement(descriptor, 3, value.iconImageUrl)
            dec.encodeIntElement(descriptor, 4, value.order)
            dec.encodeSerializableElement(
                descriptor, 5, ListSerializer(
                    PeltedorItem.PeltedorItemSerializer
                ), value.stories
            )
            // GroupType.Default is the constructor default, so only a different type is written
            // unless defaults are encoded.
            if (value.type != GroupType.Default || dec.shouldEncodeElementDefault(
                    descriptor,
                    6
                )
            ) {
                dec.encodeSerializableElement(descriptor, 6, GroupType.GroupTypeSerializer, value.type)
            }
            if (value.segments != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    7
                )
            ) {
                dec.encodeNullableSerializableElement(descriptor, 7, SetSerializer(String.serializer()), value.segments)
            }
            if (value.template != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    8
                )
            ) {
                dec.encodeNullableSerializableElement(descriptor, 8, PeltedorTemplateItem.PeltedorTemplateItemSerializer, value.template)
            }
            if (value.pinned || dec.shouldEncodeElementDefault(
                    descriptor,
                    9
                )
            ) {
                dec.encodeBooleanElement(descriptor, 9, value.pinned)
            }
            if (value.endDate != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    10
                )
            ) {
                dec.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.endDate)
            }
            if (value.thematicIcons != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    11
                )
            ) {
                dec.encodeNullableSerializableElement(
                    descriptor, 11,
                    MapSerializer(String.serializer(), String.serializer()),
                    value.thematicIcons
                )
            }
            // hasSeen defaults to false, so only true is written when defaults are skipped.
            if (value.hasSeen || dec.shouldEncodeElementDefault(descriptor, 12)) {
                dec.encodeBooleanElement(descriptor, 12, value.hasSeen)
            }
            if (value.selectedStoryIndex != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    13
                )
            ) {
                dec.encodeNullableSerializableElement(
                    descriptor,
                    13,
                    Int.serializer(),
                    value.selectedStoryIndex
                )
            }
            // Recomputes the endTime that construction would derive from endDate. This is the
            // default that the stored endTime is measured against, and it parses endDate on every
            // call.
            val endTime = value.endDate?.let { endDate ->
                createDateFormat().parse(endDate)?.time
            }
            // endTime is written only when it differs from the value derived from endDate. In
            // practice that is a value set by deserialize from explicit input, unless defaults are
            // encoded.
            if (value.endTime != endTime || dec.shouldEncodeElementDefault(
                    descriptor,
                    14
                )
            ) {
                dec.encodeNullableSerializableElement(
                    descriptor,
                    14,
                    Long.serializer(),
                    value.endTime
                )
            }
            if (value.latestPeltedorItem != null || dec.shouldEncodeElementDefault(
                    descriptor,
                    15
                )
            ) {
                dec.encodeNullableSerializableElement(descriptor, 15, PeltedorItem.PeltedorItemSerializer, value.latestPeltedorItem)
            }
            dec.endStructure(descriptor)
        }

        /**
         * Starts every local at the value a missing element should produce. It fills them either
         * in one fixed order or by index as the format reports them, then checks that the six
         * required elements arrived.
         */
        override fun deserialize(decoder: Decoder): PeltedorGroupItem {
            val dec = decoder.beginStructure(descriptor)
            // Bit i is set once element i has been read
            var seen = 0
            var groupId = 0
            var title: String? = null
            var mediaHost: String? = null
            var iconImageUrl: String? = null
            var order = 0
            var stories: List<PeltedorItem>? = null
            var type = GroupType.Default
            var segments: Set<String>? = null
            var template: PeltedorTemplateItem? = null
            var pinned = false
            var endDate: String? = null
            var thematicIcons: Map<String, String>? = null
            var hasSeen = false
            var selectedStoryIndex: Int? = null
            var endTime: Long? = null
            var latestPeltedorItem: PeltedorItem? = null

            // Sequential mode is used when the format reports that all sixteen elements come in
            // descriptor order. No presence tracking happens, so every element must be present.
            if (dec.decodeSequentially()) {
                groupId = dec.decodeIntElement(descriptor, 0)
                title = dec.decodeStringElement(descriptor, 1)
                mediaHost = dec.decodeStringElement(descriptor, 2)
                iconImageUrl = dec.decodeStringElement(descriptor, 3)
                order = dec.decodeIntElement(descriptor, 4)
                stories = dec.decodeSerializableElement(
                    descriptor, 5, ListSerializer(
                        PeltedorItem.PeltedorItemSerializer
                    )
                )
                type = dec.decodeSerializableElement(descriptor, 6, GroupType.GroupTypeSerializer)
                segments = dec.decodeNullableSerializableElement(
                    descriptor, 7, SetSerializer(
                        String.serializer()
                    ).nullable
                )
                template = dec.decodeNullableSerializableElement(
                    descriptor, 8, PeltedorTemplateItem.PeltedorTemplateItemSerializer.nullable
                )
                pinned = dec.decodeBooleanElement(descriptor, 9)
                endDate = dec.decodeNullableSerializableElement(
                    descriptor, 10, String.serializer().nullable
                )
                thematicIcons = dec.decodeNullableSerializableElement(
                    descriptor, 11, MapSerializer(
                        String.serializer(),
                        String.serializer()
                    ).nullable
                )
                hasSeen = dec.decodeBooleanElement(descriptor, 12)
                selectedStoryIndex = dec.decodeNullableSerializableElement(
                    descriptor, 13, Int.serializer().nullable
                )
                endTime = dec.decodeNullableSerializableElement(
                    descriptor, 14, Long.serializer().nullable
                )
                latestPeltedorItem = dec.decodeNullableSerializableElement(
                    descriptor, 15, PeltedorItem.PeltedorItemSerializer.nullable
                )
                // Int.MAX_VALUE has bits 0 to 30 set, so every required check below passes. The
                // endTime branch in the final block also runs, which keeps the decoded endTime
                // even when it is null.
                seen = Int.MAX_VALUE
            } else {
                // The loop runs until the decoder reports READ_DONE. Elements can arrive in any
                // order, and an index may repeat.
                loop@ while (true) {
                    when (val index = dec.decodeElementIndex(descriptor)) {
                        // Bit i of seen is 1 shl i. Index 0 sets 0x1, and index 5 sets 0x20.
                        0 -> {
                            groupId = dec.decodeIntElement(descriptor, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            title = dec.decodeStringElement(descriptor, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            mediaHost = dec.decodeStringElement(descriptor, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            iconImageUrl = dec.decodeStringElement(descriptor, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            order = dec.decodeIntElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            val serializer = ListSerializer(
                                PeltedorItem.PeltedorItemSerializer
                            )
                            // If stories were already read, the decoder is handed the earlier list
                            // to update instead of starting a new one. How the two combine is up
                            // to the format.
                            stories = if ((seen and 0x20) != 0) {
                                dec.updateSerializableElement(descriptor, 5, serializer, stories!!)
                            } else {
                                dec.decodeSerializableElement(descriptor, 5, serializer)
                            }
                            seen = seen or 0x20
                        }
                        6 -> {
                            val serializer = GroupType.GroupTypeSerializer
                            // A repeated type goes through updateSerializableElement with the
                            // earlier value.
                            type = if ((seen and 0x40) != 0) {
                                dec.updateSerializableElement(descriptor, 6, serializer, type)
                            } else {
                                dec.decodeSerializableElement(descriptor, 6, serializer)
                            }
                            seen = seen or 0x40
                        }
                        7 -> {
                            val serializer = SetSerializer(
                                String.serializer()
                            )
                            // Nullable elements follow the same pattern: the first occurrence
                            // decodes, and later ones update the earlier value.
                            segments = if ((seen and 0x80) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 7, serializer.nullable, segments)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 7, serializer.nullable)
                            }
                            seen = seen or 0x80
                        }
                        8 -> {
                            val serializer = PeltedorTemplateItem.PeltedorTemplateItemSerializer
                            template = if ((seen and 0x100) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 8, serializer.nullable, template)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 8, serializer.nullable)
                            }
                            seen = seen or 0x100
                        }
                        9 -> {
                            // Primitive elements are not merged, so a repeated pinned simply
                            // overwrites the earlier one.
                            pinned = dec.decodeBooleanElement(descriptor, 9)
                            seen = seen or 0x200
                        }
                        10 -> {
                            val serializer = String.serializer()
                            endDate = if ((seen and 0x400) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 10, serializer.nullable, endDate)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 10, serializer.nullable)
                            }
                            seen = seen or 0x400
                        }
                        11 -> {
                            val serializer = MapSerializer(
                                String.serializer(),
                                String.serializer()
                            )
                            thematicIcons = if ((seen and 0x800) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 11, serializer.nullable, thematicIcons)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 11, serializer.nullable)
                            }
                            seen = seen or 0x800
                        }
                        12 -> {
                            // Like pinned, a repeated hasSeen overwrites the earlier value.
                            hasSeen = dec.decodeBooleanElement(descriptor, 12)
                            seen = seen or 0x1000
                        }
                        13 -> {
                            val serializer = Int.serializer()
                            selectedStoryIndex = if ((seen and 0x2000) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 13, serializer.nullable, selectedStoryIndex)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 13, serializer.nullable)
                            }
                            seen = seen or 0x2000
                        }
                        14 -> {
                            val serializer = Long.serializer()
                            // Bit 0x4000 records that endTime was present at all, even as null.
                            // The final block reads it to decide whether to override the value
                            // derived from endDate.
                            endTime = if ((seen and 0x4000) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 14, serializer.nullable, endTime)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 14, serializer.nullable)
                            }
                            seen = seen or 0x4000
                        }
                        15 -> {
                            val serializer = PeltedorItem.PeltedorItemSerializer
                            latestPeltedorItem = if ((seen and 0x8000) != 0) {
                                dec.updateNullableSerializableElement(descriptor, 15, serializer.nullable, latestPeltedorItem)
                            } else {
                                dec.decodeNullableSerializableElement(descriptor, 15, serializer.nullable)
                            }
                            seen = seen or 0x8000
                        }
                        // READ_DONE ends the loop. Any index outside 0 to 15 throws
                        // UnknownFieldException.
                        CompositeDecoder.READ_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before the presence checks, so the decoder has consumed all
            // input for this group even when a required field then turns out to be missing.
            dec.endStructure(descriptor)
            // Each of the six required elements has its own bit. A missing one throws with its
            // wire name; for example, no "stories" element leaves 0x20 clear.
            if ((seen and 0x1) == 0) throw MissingFieldException("group_id")
            if ((seen and 0x2) == 0) throw MissingFieldException("title")
            if ((seen and 0x4) == 0) throw MissingFieldException("media_host")
            if ((seen and 0x8) == 0) throw MissingFieldException("icon_image_url")
            if ((seen and 0x10) == 0) throw MissingFieldException("order")
            if ((seen and 0x20) == 0) throw MissingFieldException("stories")
            // The constructor runs with the decoded values, so its endTime initializer first
            // parses endDate as usual.
            return PeltedorGroupItem(
                groupId,
                title!!,
                mediaHost!!,
                iconImageUrl!!,
                order,
                stories!!,
                type,
                segments,
                template,
                pinned,
                endDate,
                thematicIcons
            ).also {
                // The four state fields are not constructor parameters and are assigned after
                // construction. A missing element leaves the defaults set in the locals: false or
                // null.
                it.hasSeen = hasSeen
                it.selectedStoryIndex = selectedStoryIndex
                // Without an explicit end time the one derived from endDate stays
                if ((seen and 0x4000) != 0) {
                    // An explicit endTime replaces the derived one, even if it is null and endDate
                    // parses.
                    it.endTime = endTime
                }
                // latestPeltedorItem is null unless element 15 was present and non-null.
                it.latestPeltedorItem = latestPeltedorItem
            }
        }
    }
}
