/*
 * Styles a button layer the first time it can be placed in its parent frame. placeInFrame sets its
 * width and position from percentages. Then the height, text, colour, size, alignment, font and a
 * rounded, bordered background are applied once, and stay until measured is cleared.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.fentavio.peltedor.data.PeltedorButtonActionLayer
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlin.math.roundToInt

/** A button layer: its text on a rounded box; a tap hands the layer item to onUserActionClick. */
internal class ButtonActionView(context: Context) : AppCompatTextView(context) {
    lateinit var layer: PeltedorButtonActionLayer
    lateinit var layerItem: PeltedorLayerItem
    var onUserActionClick: ((PeltedorLayerItem) -> Unit)? = null

    /** Cleared for each new layer; set once the view is placed in the story. */
    var measured = false

    init {
        gravity = Gravity.CENTER
        setPadding(24, 12, 24, 12)
        setOnClickListener { onUserActionClick?.invoke(layerItem) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Nothing is styled until placement succeeds, so the next measure tries again.
        if (measured || !placeInFrame(layer.x, layer.y, layer.w, layer.rotation)) return
        measured = true
        // Runs after placeInFrame has replaced the layout params, so the height is not
        // overwritten; h=10 in a 1920px frame gives 192px.
        layer.h?.let { h -> layoutParams.height = (h / 100f * (parent as FrameLayout).measuredHeight).roundToInt() }
        text = layer.buttonText
        setTextColor(layer.textColor.color)
        // A textSize of 3 gives 20sp.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f + 2f * layer.textSize)
        // 0 is start, 1 is center, 2 is end; the index picks from this list.
        textAlignment = listOf(TEXT_ALIGNMENT_TEXT_START, TEXT_ALIGNMENT_CENTER, TEXT_ALIGNMENT_TEXT_END)[layer.textAlignment]
        typeface = try {
            // A textFont of "Abc-Bold" loads fonts/Abc/Abc-Bold.ttf. A missing asset or any other
            // exception falls back to the default typeface.
            Typeface.createFromAsset(context.assets, "fonts/${layer.textFont.split("-")[0]}/${layer.textFont}.ttf")
        } catch (ignored: Exception) {
            Typeface.DEFAULT
        }
        background = GradientDrawable().apply {
            setColor(layer.backgroundColor.color)
            cornerRadius = layer.borderRadius.toFloat()
            setStroke(layer.borderThickness, layer.borderColor.color)
        }
    }
}
