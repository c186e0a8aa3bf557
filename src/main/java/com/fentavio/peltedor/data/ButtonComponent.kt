package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * A countdown layer: a title over the days, hours, minutes and seconds left until end_date (in the
 * vendor's date format), placed by percentages of the story (x, y, w) and grown by scale steps.
 * Colours not given follow the theme ("Dark" or light).
 */
@Parcelize
internal data class ButtonComponent(
    val title: String,
    val endDate: String,
    val x: Float,
    val y: Float,
    val w: Float,
    val scale: Int = 0,
    val rotation: Float = 0f,
    val theme: String = "Light",
    val bgColor: ColorWrapper? = null,
    val textColorValue: ColorWrapper? = null,
    val countDownTitleFont: String = "Poppins-Regular",
    val countDownItemTextFont: String = "Poppins-Regular"
) : PeltedorLayer() {

    /** The moment the countdown ends, in epoch milliseconds (0 when the date can't be read). */
    val endTime: Long get() = createDateFormat().parse(endDate)?.time ?: 0L

    fun backgroundColor() = bgColor ?: ColorWrapper(Color.parseColor(if (theme == "Dark") "#141414" else "#FFFFFF"))

    fun textColor() = textColorValue ?: ColorWrapper(Color.parseColor(if (theme == "Dark") "#FFFFFF" else "#262626"))

    object ButtonComponentSerializer : JsonTreeSerializer<ButtonComponent>("com.fentavio.peltedor.data.ButtonComponent") {
        override fun read(json: JsonObject, format: Json) = ButtonComponent(
            json.string("title") ?: "", json.string("end_date")!!, json.float("x")!!, json.float("y")!!,
            json.float("w")!!, json.int("scale") ?: 0, json.float("rotation") ?: 0f, json.string("theme") ?: "Light",
            json.color("bg_color"), json.color("text_color"), json.string("title_font") ?: "Poppins-Regular",
            json.string("item_font") ?: "Poppins-Regular"
        )
    }
}
