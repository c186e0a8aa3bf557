package app.config.client

import k1.a.y.u0

internal enum class GroupType(val value: String) {
    Default("default"),
    /**
     * The wire value "ivod" differs from the constant name.
     */
    Vod("ivod"),
    Ad("ad");

    companion object GroupTypeSerializer : k1.a.g<GroupType> {
        private val descriptor: k1.a.l

        init {
            // The element count must match the three entries registered below.
            val enumDescriptor: u0 = k1.a.y.q("com.fentavio.peltedor.data.PeltedorGroupType", 3)
            enumDescriptor.g("Default", false)
            enumDescriptor.g("Vod", false)
            enumDescriptor.g("Ad", false)
            descriptor = enumDescriptor
        }

        override fun a(): k1.a.l = descriptor

        override fun b(encoder: k1.a.f, value: GroupType) {
            // Writes the ordinal, so reordering the constants changes the encoded output.
            encoder.r(descriptor, value.ordinal)
        }

        override fun e(decoder: k1.a.d): GroupType {
            // Matches on the wire string. "default" and any unknown value both decode to Default.
            return when (decoder.o()) {
                Vod.value -> Vod
                Ad.value -> Ad
                else -> Default
            }
        }
    }
}
