/*
 * Swipe-action layer data (button text, font, text and icon colors, optional outlink) that can be
 * serialized, parcelled, or built from a parsed JSON tree with the same defaults.
 */
package com.fentavio.peltedor.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import android.graphics.Color
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys match the keys that Serializer.read looks up, so both paths read the same
 * JSON fields.
 */
@Serializable
@Parcelize
internal data class PeltedorSwipeActionLayer internal constructor(

    @SerialName("button_text")
    val buttonText: String,

    @SerialName("text_font")
    val textFont: String = "Poppins-Regular",

    @SerialName("text_color")
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),

    @SerialName("icon_color")
    val iconColor: ColorWrapper = ColorWrapper(Color.WHITE),

    @SerialName("outlink")
    val actionUrl: String? = null,

    ) : PeltedorLayer() {
    object Serializer : JsonTreeSerializer<PeltedorSwipeActionLayer>("com.fentavio.peltedor.data.PeltedorSwipeActionLayer") {
        /**
         * button_text is required, and the !! throws if json.string returns null for it. Font and
         * colors fall back to the constructor defaults, and outlink stays null.
         */
        override fun read(json: JsonObject, format: Json) = PeltedorSwipeActionLayer(
            json.string("button_text")!!, json.string("text_font") ?: "Poppins-Regular",
            json.color("text_color") ?: ColorWrapper(Color.WHITE), json.color("icon_color") ?: ColorWrapper(Color.WHITE),
            json.string("outlink")
        )
    }
}
