/*
 * Lists the kinds of story group and serializes each one as its wire string rather than its enum
 * name. The descriptor declares three enum elements in declaration order. Reading maps "ivod" to
 * Vod and "ad" to Ad; any other string, including an unrecognized one, decodes to Default instead
 * of throwing.
 */
@file:Suppress("DEPRECATION_ERROR") // hand-written serializers use kotlinx.serialization 0.20 API meant for its plugin
package app.config.client

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

internal enum class GroupType(val value: String) {
    Default("default"),
    Vod("ivod"),
    Ad("ad");

    companion object GroupTypeSerializer : KSerializer<GroupType> {
        override val descriptor: SerialDescriptor

        init {
            val enumDescriptor: EnumDescriptor = EnumDescriptor("com.fentavio.peltedor.data.PeltedorGroupType", 3)
            enumDescriptor.addElement("Default", false)
            enumDescriptor.addElement("Vod", false)
            enumDescriptor.addElement("Ad", false)
            descriptor = enumDescriptor
        }

        override fun serialize(encoder: Encoder, value: GroupType) {
            // Writes the wire string that deserialize matches on.
            encoder.encodeString(value.value)
        }

        override fun deserialize(decoder: Decoder): GroupType {
            return when (decoder.decodeString()) {
                Vod.value -> Vod
                Ad.value -> Ad
                else -> Default
            }
        }
    }
}
