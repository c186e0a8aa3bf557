/*
 * Holds a quiz layer's settings as read from the vendor's JSON and fills in the colours the JSON
 * leaves out. QuizComponentSerializer.read maps each JSON key to a constructor argument. Each
 * default* method returns the explicit colour when one was given, else one of two fixed colours
 * chosen by theme. Being a parcelable data class, a read layer can be passed on whole, and
 * equality covers all its fields.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * A quiz layer: a title and up to four options, placed by percentages of the story (x, y, w, h,
 * option_h), sized by scale (0, 1 or 2). With an answer the pick is graded, without one the vote
 * shares are shown. Colours not given follow the theme ("Dark" or light).
 */
@Parcelize
internal data class QuizComponent(
    val title: String,
    val options: List<String>,
    val leftPercent: Float,
    val topPercent: Float,
    val widthPercent: Float,
    val heightPercent: Float,
    val optionHeightPercent: Float = 6f,
    val sizeIndex: Int = 1,
    val correctIndex: Int? = null,
    val votes: List<Int>? = null,
    val showTitle: Boolean = true,
    val rotation: Float = 0f,
    val theme: String = "Light",
    val quizBackground: ColorWrapper? = null,
    val quizStroke: ColorWrapper? = null,
    val titleBackground: ColorWrapper? = null,
    val titleTextColor: ColorWrapper? = null,
    val optionBackgroundColor: ColorWrapper? = null,
    val optionBorderColor: ColorWrapper? = null,
    val optionTextColor: ColorWrapper? = null,
    val optionBackground: ColorWrapper? = null,
    val selectedStroke: ColorWrapper? = null,
    val correctColor: ColorWrapper? = null,
    val wrongColor: ColorWrapper? = null,
    val quizTextFont: String = "Poppins-Regular",
    val quizOptionsTextFont: String = "Poppins-Regular"
) : PeltedorLayer() {

    /**
     * Only the exact string "Dark" picks the dark colours; "dark" or any other value gets the
     * light ones.
     */
    private val dark get() = theme == "Dark"

    /**
     * Each default* call parses its fallback again and returns a new wrapper; a colour given in
     * the JSON is returned instead.
     */
    fun defaultBackground() = optionBackgroundColor ?: ColorWrapper(Color.parseColor(if (dark) "#262626" else "#FFFFFF"))

    fun defaultStroke() = optionBorderColor ?: ColorWrapper(Color.parseColor(if (dark) "#3D3D3D" else "#E0E0E0"))

    fun defaultTextColor() = optionTextColor ?: ColorWrapper(Color.parseColor(if (dark) "#FFFFFF" else "#262626"))

    object QuizComponentSerializer : JsonTreeSerializer<QuizComponent>("com.fentavio.peltedor.data.QuizComponent") {
        // A missing options, x, y, w or h fails the !! reads, so the layer cannot be parsed. Ints
        // are read through Float and truncated, so a scale of "2.9" gives 2. show_title is true
        // when it is absent or null; otherwise it is true only for the text "true" in any case, so
        // a value of 1 reads as false. The key answer becomes correctIndex, and
        // option_percentage_color becomes optionBackground.
        override fun read(json: JsonObject, format: Json) = QuizComponent(
            json.string("title") ?: "", json.strings("options")!!, json.float("x")!!, json.float("y")!!,
            json.float("w")!!, json.float("h")!!, json.float("option_h") ?: 6f, json.int("scale") ?: 1,
            json.int("answer"), json.ints("votes"), json.string("show_title")?.toBoolean() ?: true,
            json.float("rotation") ?: 0f, json.string("theme") ?: "Light", json.color("quiz_bg_color"),
            json.color("quiz_border_color"), json.color("title_bg_color"), json.color("title_text_color"),
            json.color("option_bg_color"), json.color("option_border_color"), json.color("option_text_color"),
            json.color("option_percentage_color"), json.color("option_selected_border_color"),
            json.color("right_answer_color"), json.color("wrong_answer_color"),
            json.string("title_font") ?: "Poppins-Regular", json.string("option_font") ?: "Poppins-Regular"
        )
    }
}
