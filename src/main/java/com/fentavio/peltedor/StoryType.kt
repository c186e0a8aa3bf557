@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package com.fentavio.peltedor

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PrimitiveDescriptor
import kotlinx.serialization.PrimitiveKind
import kotlinx.serialization.SerialDescriptor

/** The media of a story: a picture, a video, or a view the app hands in (Native, an ad). */
enum class StoryType {
    Image, Video, Native;

    /** Reads the "type" of a story by name, in any case; an unknown name is a picture. */
    object StoryTypeDeserializer : KSerializer<StoryType> {
        override val descriptor: SerialDescriptor = PrimitiveDescriptor("com.fentavio.peltedor.StoryType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): StoryType =
            values().firstOrNull { it.name.equals(decoder.decodeString(), ignoreCase = true) } ?: Image

        override fun serialize(encoder: Encoder, value: StoryType) = encoder.encodeString(value.name.lowercase())
    }
}
