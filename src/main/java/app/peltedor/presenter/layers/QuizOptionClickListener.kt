/*
 * Handles a tap on one quiz option: it reports QuizAnswered with the quiz details and analytics,
 * stores the option under the layer id, then shows the outcome.
 */
package app.peltedor.presenter.layers

import android.view.View
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.StoryQuizComponent
import com.fentavio.peltedor.storylypresenter.storylylayer.QuizView
import kotlinx.serialization.json.json

internal class QuizOptionClickListener(private val option: Int, private val quizLayer: QuizView) : View.OnClickListener {
    override fun onClick(view: View?) {
        quizLayer.apply {
            onUserReaction?.invoke(
                StoryEventType.QuizAnswered,
                StoryQuizComponent(
                    peltedorLayerItem.layerId,
                    peltedorLayer.title,
                    peltedorLayer.correctIndex,
                    option,
                    peltedorLayer.options
                ),
                json(QuizAnalyticsBuilder(this, option))
            )

            val layerId = peltedorLayerItem.layerId
            val editor = preferences.edit()
            editor.putInt(layerId, option)
            editor.apply()
            // Clearing every option's listener makes the first tap the only answer taken.
            optionLayouts.forEach { it.setOnClickListener(null) }

            // With a correct index, the result is shown against it; with none, percentages are
            // shown for the chosen option.
            peltedorLayer.correctIndex?.let { showResult(option, it, true) } ?: showPercentages(option, true)
        }
    }
}
