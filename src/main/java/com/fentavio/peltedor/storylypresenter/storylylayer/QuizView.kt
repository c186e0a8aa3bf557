/*
 * Builds and drives a quiz overlay whose title row and option pills are sized and placed as
 * percentages of the parent FrameLayout. The whole child tree is built lazily inside onMeasure,
 * only once the parent has a real size, and the layoutDone flag stops it from being rebuilt on
 * later passes. The option rows, icons, texts and hidden indicator bars are kept in parallel lists
 * indexed by option position. showResult and showPercentages read those lists later, so they only
 * act after the first layout has run. Each layer's answer index is read from private
 * SharedPreferences under the layer id, and a stored value makes the view restore its revealed
 * state without animation.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.QuizComponent
import com.fentavio.peltedor.data.PeltedorLayerItem

import app.peltedor.tracking.StoryEventType
import app.peltedor.presenter.layers.QuizOptionClickListener

import com.valrizo.selrozo.R
import story.widget.text.util.TextViewUtils

import kotlinx.serialization.json.JsonObject

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A vertical LinearLayout holding an optional title and one RelativeLayout per option.
 * peltedorLayer, peltedorLayerItem and both typefaces are lateinit and are read in onMeasure, so
 * they must be set before the first measure pass.
 */
@SuppressLint("ViewConstructor")
internal class QuizView(context: Context) : LinearLayout(context) {

    /**
     * Chooses which corners createCornerBackground rounds. NONE leaves the radii that the drawable
     * resource already has.
     */
    enum class CornerSide { ALL, NONE, TOP, BOTTOM }

    /**
     * Callback slot that takes an event type, an optional component and a JSON payload.
     */
    internal var onUserReaction: ((StoryEventType, StoryComponent?, JsonObject) -> Unit)? = null
    /**
     * Its layerId is the SharedPreferences key under which this quiz's answer index is looked up.
     */
    internal lateinit var peltedorLayerItem: PeltedorLayerItem
    /**
     * Supplies every size percentage, colour, option string, vote count and the optional correct
     * index that the view uses.
     */
    internal lateinit var peltedorLayer: QuizComponent
    /**
     * Set once the tree has been built. Because onMeasure clears every list and child before
     * building, setting it back to false makes the next measure pass rebuild everything.
     */
    var layoutDone = false
    internal lateinit var quizTextTypeface: Typeface
    internal lateinit var quizOptionTextTypeface: Typeface

    /**
     * These four pixel values are computed in onMeasure and reused by showPercentages, so the
     * percentage bars and labels line up with the original pills.
     */
    private var optionMargin = 0
    private var sidePadding = 0
    private var contentWidth = 0
    private var optionHeight = 0

    /**
     * Lazy, so the preferences file is opened only when onMeasure first checks for a stored
     * answer.
     */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("stryly-quiz-results", Context.MODE_PRIVATE)
    }

    /**
     * Each list below is indexed by peltedorLayer.sizeIndex, so that index must be 0, 1 or 2. The
     * margin and padding values are percentages of the parent FrameLayout's height or width.
     */
    private val titleTextSizes = listOf<Float>(11f, 15f, 19f)
    /**
     * Text sizes in dip, applied with COMPLEX_UNIT_DIP to the option labels and to the percentage
     * labels.
     */
    private val optionTextSizes = listOf<Float>(9f, 12f, 16f)

    private val rowMargins = listOf<Float>(1.2f, 1.8f, 2.4f)
    private val optionMargins = listOf<Float>(2.5f, 2.5f, 2.5f)
    private val sidePaddings = listOf<Float>(2.5f, 3.5f, 4.5f)
    private val titlePaddings = listOf<Float>(3.3f, 4.4f, 5.5f)
    /**
     * Stroke widths in pixels for option pill borders, not percentages like the lists above.
     */
    private val strokeWidths = listOf<Int>(2, 2, 3)

    /**
     * optionLayouts, indicatorViews, optionImages and optionTexts are parallel: entry i of each
     * belongs to option i, and they are filled in the same loop iteration.
     */
    val optionLayouts = mutableListOf<RelativeLayout>()
    private val indicatorViews = mutableListOf<View>()
    private val optionImages = mutableListOf<ImageView>()
    private val optionTexts = mutableListOf<TextView>()
    val titleView: TextView = TextView(context)

    init {
        orientation = VERTICAL
    }

    /**
     * Four icons per theme, indexed by option position, so the options loop can index at most four
     * options.
     */
    private val lightIconIds = listOf(R.drawable.st_quiz_light_a, R.drawable.st_quiz_light_b, R.drawable.st_quiz_light_c, R.drawable.st_quiz_light_d)
    private val darkIconIds = listOf(R.drawable.st_quiz_dark_a, R.drawable.st_quiz_dark_b, R.drawable.st_quiz_dark_c, R.drawable.st_quiz_dark_d)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The tree is built only once both this view and a FrameLayout parent have nonzero sizes,
        // because every dimension below derives from the parent's measured size.
        if (layoutDone.not()) {
            if (measuredWidth != 0 && measuredHeight != 0) {
                val targetParentLayout = parent as? FrameLayout
                if (targetParentLayout != null && targetParentLayout.measuredWidth != 0 && targetParentLayout.measuredHeight != 0) {
                    // Set before the new layoutParams are assigned below, since changing layout
                    // params requests another layout and the flag keeps that pass from rebuilding.
                    layoutDone = true
                    val targetWidth = targetParentLayout.measuredWidth
                    val targetHeight = targetParentLayout.measuredHeight

                    // Clears any previous children and list entries so the parallel lists stay in
                    // step when the view is rebuilt.
                    optionLayouts.forEach {
                        it.removeAllViews()
                    }
                    optionLayouts.clear()
                    indicatorViews.clear()
                    optionImages.clear()
                    optionTexts.clear()
                    removeAllViews()

                    // Rotation pivots on the top-left corner, the same point that the start and
                    // top margins place inside the parent.
                    pivotX = 0f
                    pivotY = 0f
                    rotation = peltedorLayer.rotation

                    val iconIds = if (peltedorLayer.theme == "Dark") darkIconIds else lightIconIds

                    // Worked example: parent height 1000, heightPercent 30 gives 300 px;
                    // optionHeightPercent 5 gives 50 px; at sizeIndex 1 rowMargin is 18 px.
                    val quizHeightPx = (peltedorLayer.heightPercent / 100f * targetHeight.toFloat()).toInt()
                    contentWidth = (peltedorLayer.widthPercent / 100f * targetWidth.toFloat()).toInt()
                    optionHeight = (peltedorLayer.optionHeightPercent / 100f * targetHeight.toFloat()).toInt()
                    val rowMargin = (rowMargins[peltedorLayer.sizeIndex] * targetHeight / 100).toInt()
                    sidePadding = (sidePaddings[peltedorLayer.sizeIndex] * targetWidth / 100).toInt()
                    // Each option takes its height plus a top margin. Three options in the example
                    // above take 3 * 68 = 204 px, so titleHeight = 300 - 204 - 18 = 78 px, with
                    // the extra rowMargin left as bottom space.
                    val totalOptionsHeight = peltedorLayer.options.size * (optionHeight + rowMargin)
                    val titleHeight = quizHeightPx - totalOptionsHeight - rowMargin
                    optionMargin = (optionMargins[peltedorLayer.sizeIndex] * targetWidth / 100).toInt()
                    val titlePadding = (titlePaddings[peltedorLayer.sizeIndex] * targetWidth / 100).toInt()

                    var quizContainerHeight = quizHeightPx
                    // Without a title, the container shrinks by exactly the title height; in the
                    // example it becomes 222 px, which is the option rows plus one trailing
                    // margin.
                    if (!peltedorLayer.showTitle) {
                        quizContainerHeight -= titleHeight
                    }

                    layoutParams = FrameLayout.LayoutParams(contentWidth, quizContainerHeight).apply {
                        // The start margin is rounded, while the top margin and the sizes above
                        // are truncated by toInt.
                        marginStart = (peltedorLayer.leftPercent / 100f * targetWidth).roundToInt()
                        topMargin = (peltedorLayer.topPercent / 100f * targetHeight.toFloat()).toInt()
                    }
                    // The outer card is a fully rounded 15dp shape with a 1 px stroke. Theme
                    // defaults apply when the layer gives no colour.
                    background = (createCornerBackground(
                        CornerSide.ALL, 15f,
                        peltedorLayer.quizBackground?.color ?: Color.parseColor(
                            if (peltedorLayer.theme == "Dark") "#141414" else "#FFFFFF"
                        )
                    ) as GradientDrawable).apply {
                        setStroke(
                            1,
                            peltedorLayer.quizStroke?.color
                                ?: Color.parseColor(if (peltedorLayer.theme == "Dark") "#3D3D3D" else "#E0E0E0")
                        )
                    }
                    // The title is added only when showTitle is true, but titleView is still
                    // styled either way.
                    val titleParams = LinearLayout.LayoutParams(contentWidth, titleHeight)
                    if (peltedorLayer.showTitle) {
                        addView(titleView, titleParams)
                    }
                    titleView.setPadding(titlePadding, 0, titlePadding, 0)
                    // Only the top corners are rounded, so the title sits flush on the card's
                    // rounded top edge.
                    titleView.background = createCornerBackground(
                        CornerSide.TOP, 15f,
                        peltedorLayer.titleBackground?.color ?: Color.parseColor(
                            if (peltedorLayer.theme == "Dark") "#FFFFFF" else "#141414"
                        )
                    )
                    titleView.maxLines = 2
                    titleView.ellipsize = TextUtils.TruncateAt.END
                    titleView.gravity = Gravity.CENTER
                    titleView.setTextColor(
                        peltedorLayer.titleTextColor?.color ?: Color.parseColor(
                            if (peltedorLayer.theme == "Dark") "#141414" else "#FFFFFF"
                        )
                    )
                    titleView.text = peltedorLayer.title
                    titleView.typeface = quizTextTypeface
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSizes[peltedorLayer.sizeIndex])

                    peltedorLayer.options.forEachIndexed { index, option ->
                        val layout = RelativeLayout(context)
                        // Inside this LinearLayout, LayoutParams is LinearLayout.LayoutParams. The
                        // pill width is the content width minus sidePadding on both sides, and
                        // leftMargin centres it horizontally.
                        val layoutParams = LayoutParams(contentWidth - (sidePadding * 2), optionHeight)
                        layoutParams.topMargin = rowMargin
                        layoutParams.leftMargin = sidePadding
                        addView(layout, layoutParams)
                        val id = index + 1
                        // Each pill reports its own index back to this view through the click
                        // listener.
                        layout.setOnClickListener(QuizOptionClickListener(index, this))
                        // The radius is half the option height in dp, which gives pill-shaped
                        // ends.
                        layout.background = (createCornerBackground(CornerSide.ALL, optionHeight / 2f, peltedorLayer.defaultBackground().color) as GradientDrawable).apply {
                            setStroke(
                                strokeWidths[peltedorLayer.sizeIndex],
                                peltedorLayer.defaultStroke().color
                            )
                        }
                        // percentage bar, only shown once the results are revealed
                        val measureView = View(context)
                        // The indicator is the first child, so later children draw over it. It
                        // starts GONE with wrap-content size, and showPercentages sets its width.
                        val measureViewParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        measureViewParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                        measureView.visibility = View.GONE
                        layout.addView(measureView, measureViewParams)

                        val icon = ImageView(context)
                        // Icon ids start at 1, so an id is never zero. The option text is laid out
                        // RIGHT_OF this id.
                        icon.id = id
                        icon.adjustViewBounds = true
                        icon.setImageResource(iconIds[index])
                        val iconLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // With optionHeight 50, the icon gets 10 px above and below.
                        iconLayoutParams.topMargin = optionHeight / 5
                        iconLayoutParams.bottomMargin = iconLayoutParams.topMargin
                        iconLayoutParams.marginStart = optionMargin
                        layout.addView(icon, iconLayoutParams)
                        icon.scaleType = ImageView.ScaleType.FIT_XY

                        val textView = TextView(context)
                        textView.id = id * 4
                        val textViewParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The label sits to the right of the view whose id is icon.id, and
                        // showPercentages relies on that id being reused.
                        textViewParams.addRule(RelativeLayout.RIGHT_OF, icon.id)
                        textViewParams.marginStart = optionMargin
                        textViewParams.marginEnd = optionMargin * 2
                        textView.ellipsize = TextUtils.TruncateAt.END
                        // Styling is applied before maxLines, gravity, typeface and colour are
                        // set, so those later calls take precedence for the properties they set.
                        TextViewUtils.applyStyle(textView)
                        textView.maxLines = 2
                        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        textView.text = option
                        layout.addView(textView, textViewParams)
                        textView.typeface = quizOptionTextTypeface
                        textView.setTextColor(peltedorLayer.defaultTextColor().color)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSizes[peltedorLayer.sizeIndex])

                        optionLayouts.add(layout)
                        optionImages.add(icon)
                        optionTexts.add(textView)
                        indicatorViews.add(measureView)
                    }

                    // A key present under the layer id means an answer index was stored earlier.
                    // The -1 default is never returned, because contains was checked first.
                    val previousResultIndex = peltedorLayerItem.layerId.let { layerId ->
                        if (preferences.contains(layerId)) {
                            preferences.getInt(layerId, -1)
                        } else {
                            null
                        }
                    }
                    if (previousResultIndex != null) {
                        val userVoteIndex = previousResultIndex
                        // A stored answer disables voting. The quiz reveals instantly: as right or
                        // wrong when a correct index exists, and as vote percentages otherwise.
                        optionLayouts.forEach { layout -> layout.setOnClickListener(null) }
                        peltedorLayer.correctIndex?.let { correctIndex ->
                            showResult(userVoteIndex, correctIndex, false)
                        } ?: run {
                            showPercentages(userVoteIndex, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh coloured shape with the chosen corners rounded. The resource must inflate to
     * a GradientDrawable, or the cast throws.
     */
    fun createCornerBackground(corner: CornerSide, radius: Float, color: Int): Drawable {
        // mutate gives this copy its own state, so setColor and the radii do not leak into other
        // drawables loaded from the same resource.
        return (ContextCompat.getDrawable(context, R.drawable.st_poll_drawable) as GradientDrawable).mutate().also { background ->
            background as GradientDrawable
            background.setColor(color)
            // The radius argument is in dp, so 15f becomes 15 * density pixels.
            val cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                radius,
                context.resources.displayMetrics
            )
            when (corner) {
                // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left, so TOP fills the first four values and BOTTOM fills the last four.
                CornerSide.ALL -> background.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )

                CornerSide.TOP -> background.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    0f, 0f, 0f, 0f
                )

                CornerSide.BOTTOM -> background.cornerRadii = floatArrayOf(
                    0f, 0f, 0f, 0f,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
                )

                CornerSide.NONE -> {}
            }
        }
    }

    /**
     * Colours every pill in one pass, with four cases: chosen and correct, chosen and wrong, the
     * correct one not chosen (shown at half opacity), and any other pill (dimmed with a neutral
     * icon). The colour change takes 1000 ms after a click and 0 ms when restoring, which jumps
     * straight to the final colour.
     */
    fun showResult(userAnswerIndex: Int, correctIndex: Int, answerClicked: Boolean) {
        optionLayouts.forEachIndexed { index, layout ->
            if (index == userAnswerIndex) {
                if (index == correctIndex) {
                    optionTexts[index].setTextColor(Color.WHITE)
                    animateBackground(
                        layout,
                        if (answerClicked) 1000L else 0L,
                        peltedorLayer.correctColor?.color ?: Color.parseColor("#51C41A")
                    )
                    optionImages[index].setImageResource(R.drawable.st_quiz_right_answer)
                } else {
                    optionTexts[index].setTextColor(Color.WHITE)
                    animateBackground(
                        layout,
                        if (answerClicked) 1000L else 0L,
                        peltedorLayer.wrongColor?.color ?: Color.parseColor("#FF4D50")
                    )
                    optionImages[index].setImageResource(R.drawable.st_quiz_wrong_answer)
                }
            } else if (index == correctIndex) {
                // The correct answer that the user missed still gets the correct colour and icon,
                // but at half opacity so the user's own pick stands out.
                layout.alpha = 0.5f
                optionTexts[index].setTextColor(Color.WHITE)
                animateBackground(
                    layout,
                    if (answerClicked) 1000L else 0L,
                    peltedorLayer.correctColor?.color ?: Color.parseColor("#51C41A")
                )
                optionImages[index].setImageResource(R.drawable.st_quiz_right_answer)
            } else {
                optionLayouts[index].alpha = 0.5f
                optionImages[index].setImageResource(R.drawable.st_quiz_wrong_answer_ns)
            }
        }
    }

    /**
     * Computes rounded vote shares that include the user's vote, then swaps each icon for a
     * percentage label and sizes that option's indicator bar. If the vote list is missing or its
     * length differs from the option count, the shares come out null and nothing changes.
     */
    fun showPercentages(userAnswerIndex: Int, answerClicked: Boolean) {
        val votes = peltedorLayer.votes
        val roundedVotePercentages: List<Int>? =
            if (votes != null && votes.size == peltedorLayer.options.size) {
                // VoteCount + user vote
                val voteCounts = votes.mapIndexed { index, voteCount ->
                    if (userAnswerIndex == index) voteCount + 1 else voteCount
                }
                // total vote count after user vote
                val totalVotes = votes.sum() + 1
                // percentage of each option
                val votePercentages = voteCounts.map { voteCount ->
                    ceil((voteCount / totalVotes.toFloat() * 100)).toInt()
                }.toMutableList()
                // hacking max_percent issue
                // example case: [ceil(33,3), ceil(33,3), ceil(33,3)] -> [34, 34, 34] -> total percent = 102% should be 100%
                for (i in 0 until votePercentages.size) {
                    // Worked example: votes [1, 1] with the user choosing index 0 give counts [2,
                    // 1] out of 3, which round up to [67, 34] = 101. The largest share is then set
                    // to 100 - (101 - 67) = 66, which gives [66, 34].
                    if (votePercentages.sum() == 100) {
                        break
                    }
                    // indexOf returns the first maximum, so among tied shares the earliest option
                    // absorbs the correction.
                    val maxPercent = votePercentages.maxOrNull()
                    maxPercent?.let {
                        val maxPercentIndex = votePercentages.indexOf(maxPercent)
                        // subtract total percent without maxPercentValue and add 100%
                        votePercentages[maxPercentIndex] =
                            100 - (votePercentages.sum() - maxPercent)
                    } ?: break
                }
                // The shares are used only if they total exactly 100; otherwise no percentages are
                // shown.
                if (votePercentages.sum() == 100) {
                    votePercentages
                } else {
                    null
                }
            } else {
                null
            }

        roundedVotePercentages?.let { percentages ->
            optionLayouts.forEachIndexed { index, layout ->
                val percentage = percentages[index].toInt()

                // The icon is removed, and spaceHolder takes the same id (index + 1), so the
                // option text's RIGHT_OF rule now places it after the percentage column.
                layout.removeView(optionImages[index])

                val spaceHolder = TextView(context)
                spaceHolder.id = index + 1
                // Because every placeholder is as wide as "100%", all percentage labels share one
                // column width and the option texts line up.
                spaceHolder.text = "100%" // invisible, reserves the width of the widest label
                spaceHolder.typeface = quizOptionTextTypeface
                spaceHolder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSizes[peltedorLayer.sizeIndex])
                spaceHolder.setTextColor(Color.TRANSPARENT)
                spaceHolder.gravity = Gravity.CENTER
                val spaceHolderParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                spaceHolderParams.marginStart = optionMargin
                layout.addView(spaceHolder, spaceHolderParams)

                val textView = TextView(context)
                val textViewParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                textView.text = "$percentage%"
                textView.typeface = quizOptionTextTypeface
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSizes[peltedorLayer.sizeIndex])
                textView.setTextColor(peltedorLayer.defaultTextColor().color)
                textView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                // Aligning both edges to the placeholder gives the visible label the placeholder's
                // width, and its text starts at the left edge.
                textViewParams.addRule(RelativeLayout.ALIGN_START, spaceHolder.id)
                textViewParams.addRule(RelativeLayout.ALIGN_END, spaceHolder.id)
                layout.addView(textView, textViewParams)

                indicatorViews[index].let { indicator ->
                    if (percentage > 0) {
                        // With contentWidth 600 and sidePadding 20, a 34% share gives ceil(560 *
                        // 0.34) = ceil(190.4) = 191 px.
                        val requiredPercentageWidth = ceil(
                            (contentWidth - sidePadding * 2) * percentage / 100f
                        ).toInt()

                        indicator.background = createCornerBackground(
                            CornerSide.ALL, optionHeight / 2f,
                            peltedorLayer.optionBackground?.color ?: Color.parseColor(
                                if (peltedorLayer.theme == "Dark") "#7A7A7A" else "#F1F1F1"
                            )
                        )
                        indicator.visibility = View.VISIBLE
                        val indicatorLayoutParams =
                            indicator.layoutParams as RelativeLayout.LayoutParams

                        // The animated path grows the layout params width frame by frame up to
                        // the final width.
                        if (answerClicked) {
                            // The same params object is mutated on each frame and reassigned,
                            // because reassigning requests a new layout at each width.
                            indicator.layoutParams = indicatorLayoutParams
                            val backgroundAnimation = ValueAnimator().apply {
                                setIntValues(0, requiredPercentageWidth)
                                addUpdateListener { updatedAnimation ->
                                    indicatorLayoutParams.width = updatedAnimation.animatedValue as Int
                                    indicator.layoutParams = indicatorLayoutParams
                                }
                                interpolator = DecelerateInterpolator()
                                // The bar grows from 0 to its final width over 500 ms, slowing
                                // down towards the end.
                                duration = 500
                            }
                            backgroundAnimation.start()
                        } else {
                            // When restoring, the bar gets its final width at once.
                            indicatorLayoutParams.width = requiredPercentageWidth
                            indicator.layoutParams = indicatorLayoutParams
                        }
                    }
                }

                // Each pill gets a fresh default background. The user's pick is outlined with the
                // selected stroke colour, and every other pill keeps the default stroke.
                optionLayouts[index].background =
                    createCornerBackground(CornerSide.ALL, optionHeight / 2f, peltedorLayer.defaultBackground().color)
                        .also {
                            it as GradientDrawable
                            it.setStroke(strokeWidths[peltedorLayer.sizeIndex],
                                if (index == userAnswerIndex) peltedorLayer.selectedStroke?.color ?: Color.parseColor(
                                    if (peltedorLayer.theme == "Dark") "#BFBFBF" else "#C4C4C4"
                                ) else peltedorLayer.defaultStroke().color)
                        }
            }
        }
    }

    /**
     * Fades the pill's existing GradientDrawable from the layer's default background colour to the
     * target colour. The pill background must be a GradientDrawable, as onMeasure sets it, or the
     * cast throws.
     */
    fun animateBackground(layout: RelativeLayout, animationDuration: Long, color: Int) {
        val quizOptionDrawable = layout.background as GradientDrawable
        val backgroundAnimation = ValueAnimator().apply {
            setIntValues(peltedorLayer.defaultBackground().color, color)
            // ArgbEvaluator blends each colour channel separately; the default integer evaluator
            // would step through unrelated colours between the two packed int values.
            setEvaluator(ArgbEvaluator())
            addUpdateListener { updatedAnimation ->
                quizOptionDrawable.setColor(updatedAnimation.animatedValue as Int)
            }
            interpolator = DecelerateInterpolator()
            duration = animationDuration
        }
        backgroundAnimation.start()
    }
}
