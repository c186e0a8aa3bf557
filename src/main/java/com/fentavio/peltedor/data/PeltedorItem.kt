package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryMedia
import com.fentavio.peltedor.StoryType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import shared.util.date.DateUtil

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
     * currentTime, sessionTime and hasSeen are not parceled, so an item read back from a Parcel
     * starts with them at 0 and false.
     */
    var currentTime: Long = 0
    var sessionTime: Long = 0
    var hasSeen: Boolean = false
    /**
     * Worked out once at construction from endDate; null when endDate is null.
     */
    val endTime: Long? = endDate?.let {
        DateUtil.dateFormat().parse(it)?.time
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorItem> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them; changing one side without
     * the other misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storyId)
        media.writeToParcel(parcel, 0)
        parcel.writeLong(duration)
        parcel.writeString(title)
        parcel.writeInt(this.order)
        parcel.writeString(this.type.name)
        parcel.writeString(endDate)
        // A presence flag comes first so that a null isSharable survives the round trip instead of
        // becoming false.
        if (isSharable != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSharable) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    private class ParcelCreator() : Parcelable.Creator<PeltedorItem> {
        override fun createFromParcel(parcel: Parcel): PeltedorItem {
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
        // When media.layers is null, the copy gets an empty list rather than null.
        val layers = ArrayList(media.layers?.map { layer ->
            layer?.let {
                val content = when (val layerContent = it.content) {
                    is PeltedorButtonLayer -> layerContent.copy()
                    is PeltedorTextLayer -> layerContent.copy()
                    is PeltedorShapeLayer -> layerContent.copy()
                    is PeltedorListLayer -> layerContent.copy()
                    is PeltedorGradientLayer -> layerContent.copy()
                    is PeltedorInteractiveLayer -> layerContent.copy()
                    is PeltedorTimerLayer -> layerContent.copy()
                    is PeltedorOptionsLayer -> layerContent.copy()
                    is PeltedorInputLayer -> layerContent.copy()
                    else -> null
                }
                content?.let { copiedContent -> it.copy(content = copiedContent) }
            }
        } ?: emptyList())
        val metadata = ArrayList(media.metadata?.map { it.copy() } ?: emptyList())
        val mediaCopy = media.copy(layers = layers, metadata = metadata).also {
            it.tag = media.tag
        }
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
            // sessionTime is not carried over, so the copy starts it at 0.
            this.currentTime = this@PeltedorItem.currentTime
            this.hasSeen = this@PeltedorItem.hasSeen
        }
    }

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
}
