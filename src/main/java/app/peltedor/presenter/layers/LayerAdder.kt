/*
 * Replaces the layer views shown by a story holder with views built from a new list of layer
 * items. When invoked, the class first fades out the children already in the holder's container.
 * It then builds one view per item, choosing the view class from the runtime type of the item's
 * layer, fills it from that layer's fields and passes it to fadeInView. Every view reads context,
 * callbacks and config from the holder given to the constructor. Font lookups share one pattern:
 * an asset path built from the font name, with the default typeface used when loading fails.
 */
package app.peltedor.presenter.layers

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.view.children
import app.peltedor.R
import com.fentavio.peltedor.data.ButtonComponent
import com.fentavio.peltedor.data.ColorWrapper
import com.fentavio.peltedor.data.ProductComponent
import com.fentavio.peltedor.data.QuizComponent
import com.fentavio.peltedor.data.StickerComponent
import com.fentavio.peltedor.data.PeltedorButtonActionLayer
import com.fentavio.peltedor.data.PeltedorEmojiLayer
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.data.PeltedorTextLayer
import com.fentavio.peltedor.storylypresenter.storylylayer.ButtonActionView
import com.fentavio.peltedor.storylypresenter.storylylayer.ButtonComponentView
import com.fentavio.peltedor.storylypresenter.storylylayer.EmojiReactionView
import com.fentavio.peltedor.storylypresenter.storylylayer.LayerTextView
import com.fentavio.peltedor.storylypresenter.storylylayer.RatingView
import com.fentavio.peltedor.storylypresenter.storylylayer.QuizView
import com.fentavio.peltedor.storylypresenter.storylylayer.PollView
import com.fentavio.peltedor.storylypresenter.storylylayer.StoryLayerImageView
import com.fentavio.peltedor.storylypresenter.storylylayer.SwipeActionLayerView
import com.fentavio.peltedor.util.ui.slider.RatingSlider
import com.bumptech.glide.Glide
import app.peltedor.tracking.StoryEventType

/**
 * Implementing the function type lets callers run the adder as adder(layers); the same holder is
 * reused on every call, so each call works on that holder's container and callbacks.
 */
internal class LayerAdder(private val viewHolder: StoryLayerPresenterHolder) : (List<PeltedorLayerItem>) -> Unit {
    override fun invoke(layers: List<PeltedorLayerItem>) {
        // Inside with, bare names such as context, container, onUserReaction and config resolve to
        // the holder. A local val named layer in the when below shadows the holder's layer, which
        // is why viewHolder.layer is written out where the holder's value is meant.
        with(viewHolder) {
            // Fade out the existing layer views
            container.children.forEach { childView ->
                childView.animate().alpha(0.0f).setDuration(400).setListener(
                    ViewRemovalListener(this, childView)
                )
            }

            // The when picks a branch by the layer's runtime class. A layer that matches no branch
            // gets no view, but the impression event at the end of this lambda still fires for its
            // item.
            layers.forEach { layerItem ->
                when (val layer = layerItem?.peltedorLayer) {
                    is PeltedorTextLayer -> {
                        // The text view is created with the holder's context and is not reused, so
                        // each call builds fresh views rather than updating old ones.
                        val layerTextView = LayerTextView(context)
                        with(layer as? PeltedorTextLayer) {
                            if (this != null) {
                                layerTextView.peltedorLayer = this
                                // measured is cleared on the new view before fadeInView receives
                                // it, and the text is copied from the layer.
                                layerTextView.measured = false
                                layerTextView.text = text
                            }
                        }
                        fadeInView(layerTextView)
                    }
                    is PeltedorImageLayer -> {
                        // viewHolder.layer is qualified here because the bare name layer now means
                        // the local layer from the when subject.
                        val storyLayerImageView = StoryLayerImageView(context, viewHolder.layer)
                        with(layer as? PeltedorImageLayer) {
                            if (this != null) {
                                // layer and this are the same object here, because the as? cast of
                                // the smart-cast value yields the same reference.
                                storyLayerImageView.peltedorLayer = layer
                                // Glide's clear cancels any pending request for this view and
                                // releases what it loaded before the new layer is shown. Passing
                                // the application context ties the request manager to the app, not
                                // to an activity.
                                Glide.with(storyLayerImageView.context.applicationContext)
                                    .clear(storyLayerImageView)
                                // sized is reset together with the new layer, just as measured is
                                // on the text view.
                                storyLayerImageView.sized = false
                            }
                        }
                        fadeInView(storyLayerImageView)
                    }
                    is PeltedorEmojiLayer -> {
                        // Below KITKAT (API 19) no emoji view is created at all, yet the
                        // impression event after the when is still sent for the item.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            val emojiLayer = EmojiReactionView(context)
                            // Reactions from the emoji view go to the holder's onUserReaction
                            // callback.
                            emojiLayer.onUserReaction = onUserReaction

                            with(layer as? PeltedorEmojiLayer) {
                                if (this != null) {
                                    emojiLayer.peltedorLayer = this
                                    emojiLayer.measured = false
                                    // The background is a fresh drawable filled with the layer's
                                    // background colour instead of a theme resource.
                                    val shape = GradientDrawable()
                                    shape.setColor(emojiLayer.peltedorLayer.backgroundColor.color)
                                    // cornerRadii takes four x/y pairs, for top-left, top-right,
                                    // bottom-right and bottom-left. Eight values of 80 therefore
                                    // round every corner with an 80 pixel radius. These are raw
                                    // pixels, so the curve looks smaller on denser screens.
                                    shape.cornerRadii = floatArrayOf(
                                        80f,
                                        80f,
                                        80f,
                                        80f,
                                        80f,
                                        80f,
                                        80f,
                                        80f
                                    )
                                    emojiLayer.background = shape
                                }
                            }
                            fadeInView(emojiLayer)
                        }
                    }
                    is PeltedorButtonActionLayer -> {
                        // Clicks on the action button go to the holder's onUserActionClick
                        // callback.
                        val buttonActionView = ButtonActionView(context)
                        buttonActionView.onUserActionClick = onUserActionClick

                        with(layer as? PeltedorButtonActionLayer) {
                            if (this != null) {
                                buttonActionView.layer = this
                                // The view keeps both the layer and its owning item, and measured
                                // is cleared so it starts unmeasured.
                                buttonActionView.layerItem = layerItem
                                buttonActionView.measured = false
                            }
                        }
                        fadeInView(buttonActionView)
                    }
                    is PeltedorSwipeActionLayer -> {
                        val swipeActionLayerView = SwipeActionLayerView(context)
                        with(layer as? PeltedorSwipeActionLayer) {
                            if (this != null) {
                                // Font files are bundled as fonts/<family>/<font name>.ttf
                                swipeActionLayerView.textView.typeface = try {
                                    // Worked path: a textFont of "Roboto-Bold" splits to "Roboto",
                                    // giving "fonts/Roboto/Roboto-Bold.ttf". A name without a
                                    // hyphen, such as "Lato", gives "fonts/Lato/Lato.ttf". A
                                    // missing asset makes createFromAsset throw, which lands on
                                    // Typeface.DEFAULT.
                                    Typeface.createFromAsset(
                                        swipeActionLayerView.context.assets,
                                        "fonts/${textFont.split("-")[0]}/${textFont}.ttf"
                                    )
                                } catch (ignored: Exception) {
                                    Typeface.DEFAULT
                                }
                                // Text colour, label and icon tint all come from the layer.
                                // setColorFilter tints the icon drawable with iconColor.
                                swipeActionLayerView.textView.setTextColor(textColor.color)
                                swipeActionLayerView.textView.text =
                                    buttonText
                                swipeActionLayerView.iconView.setColorFilter(iconColor.color)
                            }
                        }
                        fadeInView(swipeActionLayerView)
                    }
                    is QuizComponent -> {
                        // The quiz view reports answers through the holder's onUserReaction
                        // callback.
                        val quizView = QuizView(context)
                        quizView.onUserReaction = onUserReaction
                        (layer as? QuizComponent)?.let {
                            quizView.peltedorLayer = it
                            quizView.peltedorLayerItem = layerItem
                            // layoutDone is cleared so the view starts its layout pass from the
                            // new layer. The two typefaces below read from quizView.peltedorLayer,
                            // which is why that field is assigned first.
                            quizView.layoutDone = false

                            // The question text and the option texts load separate fonts, each
                            // falling back to the default typeface on its own.
                            quizView.quizTextTypeface = try {
                                Typeface.createFromAsset(
                                    quizView.context.assets,
                                    "fonts/${quizView.peltedorLayer.quizTextFont.split("-")[0]}/${quizView.peltedorLayer.quizTextFont}.ttf"
                                )
                            } catch (ignored: Exception) {
                                Typeface.DEFAULT
                            }
                            quizView.quizOptionTextTypeface = try {
                                Typeface.createFromAsset(
                                    quizView.context.assets,
                                    "fonts/${quizView.peltedorLayer.quizOptionsTextFont.split("-")[0]}/${quizView.peltedorLayer.quizOptionsTextFont}.ttf"
                                )
                            } catch (ignored: Exception) {
                                Typeface.DEFAULT
                            }
                            // The title is set last, once the layer and typefaces are in place.
                            quizView.titleView.text = quizView.peltedorLayer.title
                        }
                        fadeInView(quizView)
                    }
                    is StickerComponent -> {
                        // A StickerComponent layer is shown with a PollView.
                        val stickerComponent = PollView(context)
                        stickerComponent.onUserReaction = onUserReaction
                        with(layer as? StickerComponent) {
                            if (this != null) {
                                stickerComponent.peltedorLayer = this
                                stickerComponent.layerItem = layerItem
                                stickerComponent.layoutDone = false
                                // frame is nullable, so the safe call leaves it alone when absent.
                                // The coloured background goes on backgroundView, while the frame
                                // and both buttons are made transparent.
                                stickerComponent.frame?.setBackgroundColor(Color.TRANSPARENT)
                                stickerComponent.backgroundView.setBackgroundColor(
                                    stickerComponent.peltedorLayer.backgroundColor().color
                                )

                                stickerComponent.firstButton.setBackgroundColor(Color.TRANSPARENT)
                                stickerComponent.secondButton.setBackgroundColor(Color.TRANSPARENT)

                                // The explicit textColor wins. Without one, a theme of exactly
                                // "Dark" gives black and any other value gives white. The
                                // comparison is case-sensitive, so "dark" also gives white.
                                stickerComponent.titleView.setTextColor(
                                    (stickerComponent.peltedorLayer.textColor ?: if (stickerComponent.peltedorLayer.theme == "Dark") ColorWrapper(
                                        Color.parseColor("#000000")
                                    ) else ColorWrapper(
                                        Color.parseColor("#FFFFFF")
                                    )).color
                                )
                                stickerComponent.titleView.text = stickerComponent.peltedorLayer.text
                                // The layer's textSize is used as a key into titleTextSizes. The
                                // same key picks the button size from buttonTextSizes below, so
                                // title and buttons scale together.
                                stickerComponent.titleView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    stickerComponent.titleTextSizes[stickerComponent.peltedorLayer.textSize]
                                )
                                stickerComponent.titleView.typeface = try {
                                    Typeface.createFromAsset(
                                        stickerComponent.context.assets,
                                        "fonts/${stickerComponent.peltedorLayer.titleFont.split("-")[0]}/${stickerComponent.peltedorLayer.titleFont}.ttf"
                                    )
                                } catch (ignored: Exception) {
                                    Typeface.DEFAULT
                                }

                                // Both poll buttons use buttonFont. The asset is loaded once for
                                // secondButton and the result is copied to firstButton.
                                stickerComponent.secondButton.typeface = try {
                                    Typeface.createFromAsset(
                                        stickerComponent.context.assets,
                                        "fonts/${stickerComponent.peltedorLayer.buttonFont.split("-")[0]}/${stickerComponent.peltedorLayer.buttonFont}.ttf"
                                    )
                                } catch (ignored: Exception) {
                                    Typeface.DEFAULT
                                }
                                stickerComponent.firstButton.typeface =
                                    stickerComponent.secondButton.typeface
                                stickerComponent.firstButton.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    stickerComponent.buttonTextSizes[stickerComponent.peltedorLayer.textSize]
                                )
                                stickerComponent.secondButton.setTextSize(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    stickerComponent.buttonTextSizes[stickerComponent.peltedorLayer.textSize]
                                )
                            }
                        }
                        fadeInView(stickerComponent)
                    }

                    is ButtonComponent -> {
                        // These are read before entering apply. Inside the view's scope, names
                        // such as layer, container and peltedorItem could resolve to the view's own
                        // members instead of the holder's. groupId is null when the holder has no
                        // layer.
                        val storyItem = viewHolder.layerData
                        // These locals are captured before apply so their values come from the
                        // holder. Inside apply, the bare name container would mean this local, not
                        // a view member.
                        val container = viewHolder.layer
                        val groupId = container?.groupId

                        // Inside apply, this is the new view. In the nested with, this becomes the
                        // ButtonComponent, so assignments meant for the view use this@apply. On
                        // the right-hand side, layerItem is the forEach item.
                        ButtonComponentView(context).apply {
                            onUserReaction = viewHolder.onUserReaction
                            with(layer as? ButtonComponent) {
                                if (this != null) {
                                    peltedorLayer = this
                                    this@apply.layerItem = layerItem
                                    this@apply.peltedorItem = storyItem
                                    this@apply.groupId = groupId
                                    // fitContent is set to false before any child view is styled.
                                    fitContent = false

                                    // The title typeface is stored on the view first so the
                                    // titleView block below can apply it.
                                    countDownTitleTypeface = try {
                                        Typeface.createFromAsset(
                                            context.assets,
                                            "fonts/${peltedorLayer.countDownTitleFont.split("-")[0]}/${peltedorLayer.countDownTitleFont}.ttf"
                                        )
                                    } catch (ignored: Exception) {
                                        Typeface.DEFAULT
                                    }

                                    // The item text font is loaded separately from
                                    // countDownItemTextFont, with the same fallback to the default
                                    // typeface.
                                    itemTextView().typeface = try {
                                        Typeface.createFromAsset(
                                            context.assets,
                                            "fonts/${peltedorLayer.countDownItemTextFont.split("-")[0]}/${peltedorLayer.countDownItemTextFont}.ttf"
                                        )
                                    } catch (ignored: Exception) {
                                        Typeface.DEFAULT
                                    }

                                    rootLayout.setBackgroundColor(peltedorLayer.backgroundColor().color)

                                    // generateViewId returns an id that does not collide with
                                    // resource ids. Each child view built here gets a fresh one,
                                    // since the views are new on every invocation.
                                    backgroundView.id = View.generateViewId()

                                    titleView.apply {
                                        setTextColor(peltedorLayer.textColor().color)
                                        text = peltedorLayer.title
                                        // Long titles are cut with an ellipsis at the end, centred
                                        // vertically and aligned to the text start.
                                        ellipsize = TextUtils.TruncateAt.END
                                        gravity = Gravity.CENTER_VERTICAL
                                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START

                                        // Worked size: a normal title with scale 2 gets 16 + 1.75
                                        // × 2 = 19.5 sp. A small title with scale 0 stays at 14
                                        // sp.
                                        val titleSize = if (hasSmallTitle()) 14f else 16f
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize + (1.75f * peltedorLayer.scale))
                                        typeface = countDownTitleTypeface
                                    }
                                    dotView.apply {
                                        id = View.generateViewId()
                                        setBackgroundResource(dotResourceId())
                                        // INVISIBLE rather than GONE keeps the dot's space in the
                                        // layout when it is hidden.
                                        visibility = if (isDotVisible()) View.VISIBLE else View.INVISIBLE
                                    }

                                    spacerView.apply {
                                        id = View.generateViewId()
                                        setBackgroundColor(Color.TRANSPARENT)
                                    }

                                    itemLayout.apply {
                                        id = View.generateViewId()
                                        // itemLayout starts fully transparent and gets the layer's
                                        // background colour with a 15 corner radius on all
                                        // corners.
                                        alpha = 0f
                                        background = createCornerBackground(
                                            ButtonComponentView.CornerType.ALL,
                                            peltedorLayer.backgroundColor().color, 15f
                                        )
                                    }

                                    secondaryView.apply {
                                        id = View.generateViewId()
                                        setBackgroundResource(dotResourceId())
                                    }

                                    // itemTextView() is called again here, after its typeface was
                                    // set above. The size comes from itemTextSize and the colour
                                    // from the same textColor() used for the title.
                                    itemTextView().apply {
                                        id = View.generateViewId()
                                        setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize)
                                        setTextColor(peltedorLayer.textColor().color)
                                    }
                                }
                            }
                            // This call sits outside the with block, so this is the
                            // ButtonComponentView. The view is faded in even when the cast fails
                            // and it is left unconfigured.
                            fadeInView(this)
                        }
                    }

                    is ProductComponent -> {
                        // A ProductComponent layer is shown with a RatingView.
                        val productComponent = RatingView(context)
                        productComponent.onUserReaction = onUserReaction
                        // The holder's interaction callbacks may be null. Empty lambdas are put in
                        // their place so the slider listeners below can always call them.
                        productComponent.onUserInteractionStarted = onInteractionStarted ?: {}
                        productComponent.onUserInteractionEnded = onInteractionEnded ?: {}
                        with(layer as? ProductComponent) {
                            if (this != null) {
                                productComponent.peltedorLayer = this
                                productComponent.peltedorLayerItem = layerItem
                                productComponent.fitContent = false

                                // The rating title and the average value load separate fonts from
                                // ratingTitleFont and avgFont, each falling back to the default
                                // typeface on its own.
                                productComponent.ratingTitleTypeface = try {
                                    Typeface.createFromAsset(
                                        productComponent.context.assets, "fonts/${
                                            productComponent.peltedorLayer.ratingTitleFont.split(
                                                "-"
                                            )[0]
                                        }/${productComponent.peltedorLayer.ratingTitleFont}.ttf"
                                    )
                                } catch (ignored: Exception) {
                                    Typeface.DEFAULT
                                }
                                productComponent.avgTypeface = try {
                                    Typeface.createFromAsset(
                                        productComponent.context.assets, "fonts/${productComponent.peltedorLayer.avgFont.split(
                                            "-"
                                        )[0]}/${productComponent.peltedorLayer.avgFont}.ttf"
                                    )
                                } catch (ignored: Exception) {
                                    Typeface.DEFAULT
                                }

                                // The explicit textColor wins. Without one, a theme of exactly
                                // "Dark" gives white and anything else gives #262626.
                                productComponent.ratingTitleView().setTextColor(
                                    (productComponent.peltedorLayer.textColor
                                        ?: ColorWrapper(if (productComponent.peltedorLayer.theme == "Dark") Color.parseColor("#FFFFFF") else Color.parseColor("#262626"))).color
                                )

                                productComponent.ratingTitleView().text = productComponent.peltedorLayer.title
                                // getDimension returns pixels already scaled for the screen, so
                                // the size is set in COMPLEX_UNIT_PX. For example, an initial size
                                // of 40 px, a step of 4 px and a scale of 2 give 48 px.
                                var textSize = productComponent.context.resources.getDimension(R.dimen.st_rating_title_initial_text_size)
                                textSize += productComponent.peltedorLayer.scale * productComponent.context.resources.getDimension(R.dimen.st_rating_title_scale_text_size_step)
                                productComponent.ratingTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                                productComponent.ratingTitleView().typeface = productComponent.ratingTitleTypeface

                                // The slider gets the layer's degree and emoji. Its progress is
                                // reset to 0 and its average marker is set from averageProgress().
                                productComponent.ratingSlider().setDegree(productComponent.peltedorLayer.degree)
                                productComponent.ratingSlider().setEmoji(productComponent.peltedorLayer.emoji)
                                productComponent.ratingSlider().progress = 0f
                                productComponent.ratingSlider().averageProgressValue = productComponent.averageProgress()

                                // When the user starts dragging the slider, this listener forwards
                                // the start to onUserInteractionStarted.
                                productComponent.ratingSlider().setStartTrackingListener(object : RatingSlider.OnStartTrackingListener {
                                    override fun onUserStartTracking() {
                                        productComponent.onUserInteractionStarted()
                                    }
                                })

                                // On release, the stop listener calls onUserInteractionEnded and
                                // ignores the reported slider value.
                                productComponent.ratingSlider().setStopTrackingListener(object : RatingSlider.OnStopTrackingListener {
                                    override fun onUserStopTracking(value: Float) {
                                        productComponent.onUserInteractionEnded()
                                    }
                                })
                            }
                        }
                        fadeInView(productComponent)
                    }
                }

                // One InteractiveImpression is sent per item in the list, whether or not a view
                // was built for it. Nothing is sent when the holder has no config.
                config?.sendEvent(
                    StoryEventType.InteractiveImpression,
                    viewHolder.layer,
                    layerData,
                    layerItem
                )
            }
        }
    }
}
