/*
 * Positions and fills an image layer inside its parent FrameLayout. On the first measure where
 * both this view and the parent have non-zero sizes, it replaces its layout params with a size and
 * margins taken as percentages of the parent. It then fills itself according to the layer's source
 * type: either a solid or top-to-bottom gradient GradientDrawable, or an image loaded through
 * Glide. The sized flag makes this happen once per view.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.peltedor.presenter.layers.ImageLoadListener
import app.support.view.layout.ViewUtils
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
internal class StoryLayerImageView(context: Context, val component: PeltedorGroupItem?) :
    AppCompatImageView(context) {

    lateinit var peltedorLayer: PeltedorImageLayer
    /**
     * Indexed by the layer's contentMode: 0 is CenterCrop, 1 is CenterInside and 2 is FitCenter.
     * Any other value is outside this list.
     */
    private val transformations =
        mutableListOf<BitmapTransformation>(CenterCrop(), CenterInside(), FitCenter())

    init {
        isClickable = false
    }

    var sized = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (sized) {
            return
        }

        // A zero size means no real layout yet; returning before sized is set lets a later measure
        // pass try again.
        if (measuredWidth == 0 || measuredHeight == 0) {
            return
        }

        val parentFrame = parent as? FrameLayout ?: return

        if (parentFrame.measuredWidth == 0 || parentFrame.measuredHeight == 0) {
            return
        }
        sized = true
        val parentWidth = parentFrame.measuredWidth
        val parentHeight = parentFrame.measuredHeight

        val parentWidthFloat = parentWidth.toFloat()
        val parentHeightFloat = parentHeight.toFloat()
        val width = ViewUtils.percentOf(
            peltedorLayer.w,
            100f,
            parentWidthFloat
        )
        val height = ViewUtils.percentOf(
            peltedorLayer.h,
            100f,
            parentHeightFloat
        )

        // Replacing the layout params requests a new layout, and sized keeps that pass from
        // redoing this work. The start margin follows x as a percentage of the width: 1080px and x
        // = 10 give 108px.
        layoutParams = FrameLayout.LayoutParams(width, height).apply {
            marginStart =
                (parentWidthFloat * (peltedorLayer.x / 100f)).roundToInt()
            topMargin = ViewUtils.percentOf(
                peltedorLayer.y,
                100f,
                parentHeightFloat
            )
        }

        when (peltedorLayer.sourceType) {
            PeltedorImageLayer.ImageSourceType.Color -> {
                val drawable = GradientDrawable()
                // The radius scales from half the new height, using integer division: a height of
                // 400 with borderRadius 50 gives 200 * 0.5 = 100px, and borderRadius 100 gives
                // half the height.
                drawable.cornerRadius =
                    (layoutParams.height / 2).toFloat() * (peltedorLayer.borderRadius / 100f)

                // A missing background colour leaves the layer transparent.
                drawable.setColor(peltedorLayer.backgroundColor?.color ?: Color.TRANSPARENT)
                background = drawable
            }
            PeltedorImageLayer.ImageSourceType.Gradient -> {
                val drawable = GradientDrawable()
                drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                drawable.cornerRadius =
                    (layoutParams.height / 2).toFloat() * (peltedorLayer.borderRadius / 100f)

                // Missing gradient colours fall back to a single transparent entry.
                val colors = peltedorLayer.gradientColors?.map { it.color }?.toIntArray() ?: intArrayOf(Color.TRANSPARENT)
                // A gradient needs two colours: a single one (or none) fills the layer plainly.
                if (colors.size > 1) drawable.colors = colors else drawable.setColor(colors.firstOrNull() ?: Color.TRANSPARENT)
                background = drawable
            }
            PeltedorImageLayer.ImageSourceType.ImageUrl, PeltedorImageLayer.ImageSourceType.ImagePath -> {
                // When component is null, no image is requested for either image source type.
                if (component != null) {
                    val url = if (peltedorLayer.sourceType == PeltedorImageLayer.ImageSourceType.ImagePath) {
                        // ImagePath values are relative: the component's mediaHost is prepended by
                        // plain string concatenation.
                        component.mediaHost + peltedorLayer.imagePath
                    } else {
                        peltedorLayer.imageUrl
                    }

                    val options = RequestOptions()
                    // Uses the same half-height radius rule as the drawable cases, truncated to
                    // whole pixels and applied after the content-mode transformation.
                    if (peltedorLayer.borderRadius > 0) {
                        val radius =
                            ((layoutParams.height / 2).toFloat() * (peltedorLayer.borderRadius / 100f)).toInt()
                        options.transform(
                            transformations[peltedorLayer.contentMode],
                            RoundedCorners(radius)
                        )
                    } else {
                        options.transform(
                            transformations[peltedorLayer.contentMode],
                        )
                    }

                    // Loads through the application context with a 100 ms cross-fade into this
                    // view, passing this view to ImageLoadListener.
                    Glide
                        .with(context.applicationContext)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(100))
                        .apply(options)
                        .listener(ImageLoadListener(this))
                        .into(this)
                }
            }
        }
    }
}
