/*
 * Describes a text layer placed by x, y and width, with an optional height and line count. Its
 * styling fields all carry defaults. It extends PeltedorLayer, and its tree reader fills each
 * absent optional key with the same default the constructor declares, so reading from JSON and
 * building directly give matching values.
 */
package com.fentavio.peltedor.data

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import android.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * text is the only var property, so it can be replaced after the layer is read, while every other
 * field stays fixed after construction.
 */
@Serializable
@kotlinx.parcelize.Parcelize
internal data class PeltedorTextLayer(
    @SerialName("x")
    val x: Float,
    @SerialName("y")
    val y: Float,
    @SerialName("w")
    val w: Float,
    @SerialName("text")
    var text: String,
    @SerialName("h")
    val h: Float? = null,
    @SerialName("line_count")
    val lineCount: Int? = null,
    @SerialName("text_font")
    val textFont: String = "Poppins-Regular",
    @SerialName("text_color")
    val textColor: ColorWrapper = ColorWrapper(Color.WHITE),
    @SerialName("text_size")
    val textSize: Int = 0,
    @SerialName("text_alignment")
    val textAlignment: Int = 1,
    @SerialName("gravity")
    val gravity: Int = 0,
    @SerialName("text_span_color")
    val textSpanColor: ColorWrapper = ColorWrapper(Color.TRANSPARENT),
    @SerialName("rotation")
    val rotation: Float = 0F
) : PeltedorLayer() {
    object PeltedorTextLayerSerializer : JsonTreeSerializer<PeltedorTextLayer>("com.fentavio.peltedor.data.PeltedorTextLayer") {
        /**
         * x, y, w and text are required, and !! throws when any of them is null. h and lineCount
         * stay null when absent. The other keys fall back through ?: to Poppins-Regular, white
         * text, size 0, alignment 1, gravity 0, a transparent span color and rotation 0.
         */
        override fun read(json: JsonObject, format: Json) = PeltedorTextLayer(
            json.float("x")!!, json.float("y")!!, json.float("w")!!, json.string("text")!!,
            json.float("h"), json.int("line_count"), json.string("text_font") ?: "Poppins-Regular",
            json.color("text_color") ?: ColorWrapper(Color.WHITE), json.int("text_size") ?: 0,
            json.int("text_alignment") ?: 1, json.int("gravity") ?: 0,
            json.color("text_span_color") ?: ColorWrapper(Color.TRANSPARENT), json.float("rotation") ?: 0F
        )
    }
}
