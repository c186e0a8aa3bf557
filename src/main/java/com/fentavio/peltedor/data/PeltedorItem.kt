/*
 * Models one story entry that moves three ways: it is decoded from JSON, passed between Android
 * components as a Parcelable, and turned into the public Story type. The parcel code writes and
 * reads values by position, so writeToParcel and createFromParcel must keep the same field order.
 * Playback state (currentTime, sessionTime, hasSeen) is declared outside the constructor, so it is
 * not serialized or parcelled and is left out of the data class equals and hashCode.
 */
package com.fentavio.peltedor.data

import kotlinx.serialization.json.json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import android.os.Parcel
import android.os.Parcelable
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryMedia
import com.fentavio.peltedor.StoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PeltedorItem constructor(
    @SerialName("story_id") val storyId: Int,
    @SerialName("media") val media: PeltedorMediaItem,
    @SerialName("duration") var duration: Long,
    @SerialName("title") var title: String,
    @SerialName("order") var order: Int,
    @SerialName("type") @Serializable(with = StoryType.StoryTypeDeserializer::class) val type: StoryType,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("is_sharable") val isSharable: Boolean? = null,
) : Parcelable {

    /**
     * Playback state starts at zero or false in every new instance, including ones rebuilt from a
     * parcel or JSON.
     */
    var currentTime: Long = 0
    var sessionTime: Long = 0
    var hasSeen: Boolean = false
    /**
     * Computed once at construction; it is null when endDate is null or the parse returns null.
     */
    val endTime: Long? = endDate?.let {
        createDateFormat().parse(it)?.time
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorItem> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here pairs with a read in createFromParcel in the same order, so adding or moving
     * a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storyId)
        media.writeToParcel(parcel, 0)
        parcel.writeLong(duration)
        parcel.writeString(title)
        parcel.writeInt(this.order)
        // The enum is stored by constant name and restored with valueOf, so renaming a constant
        // breaks parcels written earlier.
        parcel.writeString(this.type.name)
        parcel.writeString(endDate)
        // The nullable flag is written as a presence marker followed by the value: null gives 0,
        // true gives 1 then 1, and false gives 1 then 0.
        if (isSharable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSharable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    private class ParcelCreator() : Parcelable.Creator<PeltedorItem> {
        override fun createFromParcel(parcel: Parcel): PeltedorItem {
            // The title and type are read with !!, so a parcel holding null in those places throws
            // here.
            return PeltedorItem(
                parcel.readInt(),
                PeltedorMediaItem.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                StoryType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            )
        }

        override fun newArray(size: Int): Array<PeltedorItem?> {
            return arrayOfNulls<PeltedorItem?>(size)
        }
    }

    // Copies the media with its layers and their contents, so the copy can be changed on its own.
    // A layer whose content is of an unknown kind becomes null in the copy.
    fun copy(): PeltedorItem {
        // When media has no layers, the copy gets an empty list rather than null.
        val layers = ArrayList(media.layers?.map { layer ->
            layer?.let {
                val content = when (val layerContent = it.peltedorLayer) {
                    is PeltedorButtonActionLayer -> layerContent.copy()
                    is PeltedorTextLayer -> layerContent.copy()
                    is PeltedorImageLayer -> layerContent.copy()
                    is PeltedorSwipeActionLayer -> layerContent.copy()
                    // Its fields can't change, so the copy may share it.
                    is PeltedorEmojiLayer -> layerContent
                    is QuizComponent -> layerContent.copy()
                    is ButtonComponent -> layerContent.copy()
                    is StickerComponent -> layerContent.copy()
                    is ProductComponent -> layerContent.copy()
                    else -> null
                }
                // Content of an unknown kind maps to null, so the whole layer becomes null in the
                // copied list.
                content?.let { copiedContent -> it.copy(peltedorLayer = copiedContent) }
            }
        } ?: emptyList())
        val mediaCopy = media.copy(layers = layers)
        return PeltedorItem(
            this.storyId,
            mediaCopy,
            this.duration,
            this.title,
            this.order,
            this.type,
            this.endDate,
            this.isSharable
        ).apply {
            // The sessionTime is not carried over, so the copy starts it at 0.
            this.currentTime = this@PeltedorItem.currentTime
            this.hasSeen = this@PeltedorItem.hasSeen
        }
    }

    /**
     * Only the id, title, order, seen flag and the media type and URLs reach the public Story.
     */
    fun toStory(): Story {
        return Story(
            storyId,
            title,
            order,
            hasSeen,
            StoryMedia(
                type,
                media.url,
                media.actionUrl
            )
        )
    }

    /**
     * Playback state is left out, so two items that differ only in progress print the same.
     */
    override fun toString(): String {
        return "PeltedorItem(" +
                "storyId=$storyId, " +
                "media=$media, " +
                "duration=$duration, " +
                "title=$title, " +
                "order=$order, " +
                "type=$type, " +
                "endDate=$endDate, " +
                "isSharable=$isSharable)"
    }

    /**
     * Required keys use !!, while a missing title becomes an empty string and a missing order
     * becomes 0. The duration is read as a string and parsed with toLong, so non-numeric text
     * throws. The is_sharable value is true only for the text "true" in any case, false for other
     * text, and null when the key is absent.
     */
    object PeltedorItemSerializer : JsonTreeSerializer<PeltedorItem>("com.fentavio.peltedor.data.PeltedorItem") {
        override fun read(json: JsonObject, format: Json) = PeltedorItem(
            json.int("story_id")!!,
            format.fromJson(PeltedorMediaItem.PeltedorMediaItemSerializer, json.getObject("media")),
            json.string("duration")!!.toLong(),
            json.string("title") ?: "",
            json.int("order") ?: 0,
            format.fromJson(StoryType.StoryTypeDeserializer, json.getPrimitive("type")),
            json.string("end_date"),
            json.string("is_sharable")?.toBoolean()
        )

        /**
         * The type is written as its lowercase constant name, and endDate and isSharable are
         * written even when null.
         */
        override fun write(value: PeltedorItem, format: Json) = json {
            "story_id" to value.storyId
            "media" to format.toJson(PeltedorMediaItem.PeltedorMediaItemSerializer, value.media)
            "duration" to value.duration
            "title" to value.title
            "order" to value.order
            "type" to value.type.name.lowercase()
            "end_date" to value.endDate
            "is_sharable" to value.isSharable
        }
    }
}
