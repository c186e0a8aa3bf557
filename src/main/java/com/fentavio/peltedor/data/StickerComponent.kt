/*
 * Holds a poll layer's settings as read from the vendor's JSON. StickerComponentSerializer.read
 * builds it, and the two colour methods fill in what the JSON left out.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * A poll layer: a question and two options, placed by percentages of the story (x, y, w), text
 * sized by text_size (0, 1 or 2). Colours not given follow the theme ("Dark" or light).
 */
@Parcelize
internal data class StickerComponent(
    val text: String,
    val options: List<String>,
    val x: Float,
    val y: Float,
    val w: Float,
    val textSize: Int = 1,
    val votes: List<Int>? = null,
    val rotation: Float = 0f,
    val theme: String = "Light",
    val textColor: ColorWrapper? = null,
    val bgColor: ColorWrapper? = null,
    val optionTextColor: ColorWrapper? = null,
    val titleFont: String = "Poppins-Regular",
    val buttonFont: String = "Poppins-Regular"
) : PeltedorLayer() {

    fun backgroundColor() = bgColor ?: ColorWrapper(Color.parseColor(if (theme == "Dark") "#141414" else "#FFFFFF"))

    /**
     * Unlike the background, the fallback for option text is one fixed colour for both themes.
     */
    fun optionTextColor() = optionTextColor ?: ColorWrapper(Color.parseColor("#189FFF"))

    object StickerComponentSerializer : JsonTreeSerializer<StickerComponent>("com.fentavio.peltedor.data.StickerComponent") {
        // The JSON title becomes text. options, x, y and w are required and fail the !! reads when
        // missing. Each vote is read through Float and truncated, so "3.0" counts as 3. text_size
        // is 1 when absent.
        override fun read(json: JsonObject, format: Json) = StickerComponent(
            json.string("title") ?: "", json.strings("options")!!, json.float("x")!!, json.float("y")!!,
            json.float("w")!!, json.int("text_size") ?: 1, json.ints("votes"), json.float("rotation") ?: 0f,
            json.string("theme") ?: "Light", json.color("text_color"), json.color("bg_color"),
            json.color("option_text_color"), json.string("title_font") ?: "Poppins-Regular",
            json.string("option_font") ?: "Poppins-Regular"
        )
    }
}
