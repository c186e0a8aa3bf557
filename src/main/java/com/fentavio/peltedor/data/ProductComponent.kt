package com.fentavio.peltedor.data

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * A rating layer: a title over an emoji slider (0 to 100) that shows the average of the ratings
 * given so far once the user has rated, placed by percentages of the story (x, y, w) and grown by
 * scale steps.
 */
@Parcelize
internal data class ProductComponent(
    val title: String,
    val emoji: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val average: Int = 0,
    val degree: Float = 0f,
    val scale: Int = 0,
    val rotation: Float = 0f,
    val theme: String = "Light",
    val textColor: ColorWrapper? = null,
    val bgColor: ColorWrapper? = null,
    val ratingTitleFont: String = "Poppins-Regular",
    val avgFont: String = "Poppins-Regular"
) : PeltedorLayer() {

    object ProductComponentSerializer : JsonTreeSerializer<ProductComponent>("com.fentavio.peltedor.data.ProductComponent") {
        override fun read(json: JsonObject, format: Json) = ProductComponent(
            json.string("title") ?: "", json.string("emoji_code")!!, json.float("x")!!, json.float("y")!!,
            json.float("w")!!, json.int("average") ?: 0, json.float("degree") ?: 0f, json.int("scale") ?: 0,
            json.float("rotation") ?: 0f, json.string("theme") ?: "Light", json.color("text_color"),
            json.color("bg_color"), json.string("title_font") ?: "Poppins-Regular",
            json.string("average_font") ?: "Poppins-Regular"
        )
    }
}
