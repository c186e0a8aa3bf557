/*
 * Handles a tap on one emoji reaction. First it reports a ReactionClicked event carrying the
 * layer's emoji codes, the tapped emoji's index and the layer's custom payload, with the emoji
 * under "activity". Then every emoji view of the layer shows the tapped emoji and animates toward
 * half the parent's height while fading out. The views start 75 ms apart in shuffled order, and
 * the layer's children stay unclickable until AnimationEndHandler runs at the end of the set.
 */
package app.peltedor.presenter.layers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.emoji.text.EmojiCompat
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryEmojiComponent
import com.fentavio.peltedor.storylypresenter.storylylayer.EmojiReactionView
import kotlinx.serialization.json.json

internal class ReactionClickListener(
    val reaction: String,
    val layer: EmojiReactionView
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        layer.onUserReaction?.invoke(
            StoryEventType.ReactionClicked,
            layer.peltedorLayer.let {
                StoryEmojiComponent(
                    it.emojiCodes,
                    it.emojiCodes.indexOf(reaction),
                    it.customPayload
                )
            },
            json(ActivityPropertySetter(reaction))
        )

        val it = layer
        val reaction = reaction

        // Without a FrameLayout parent, the event is still reported but no animation runs.
        val parentView = layer.parent as? FrameLayout ?: return

        val translationYEnd = parentView.measuredHeight.toFloat()
        // Blocks further taps while the emojis animate.
        it.setChildrenClickable(false)
        it.emojiViews.forEach { view ->
            view.text = EmojiCompat.get().process(reaction)
        }

        // Shuffling sets the random stagger order; with 3 views the order might be 2, 0, 1.
        val translatePositions = (0 until it.emojiCount).shuffled()
        val animatorSet = AnimatorSet()
        var additionalDelay = 0
        val animatorList = translatePositions.map { index ->
            val view = it.emojiViews[index]
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    translationYEnd / 2
                ),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
            ).setDuration(1500).let { animator ->
                animator.addListener(ResetEmojiListener(view, translationYEnd))
                animator.addListener(RandomScaleStartListener(view))
                // The post-increment gives the first animator in shuffled order a 0 ms delay, the
                // next 75 ms, then 150 ms.
                animator.startDelay = (additionalDelay++ * 75).toLong()
                animator
            }
        }
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.playTogether(animatorList)
        animatorSet.start()
        animatorSet.addListener(AnimationEndHandler(layer))
    }

}
