/*
 * Inserts a story group directly after another one in the layer's recycler presenter, then posts
 * the adapter notification to the main thread.
 */
package story.view.handlers

import android.os.Handler
import android.os.Looper
import app.presenter.touch.ItemInsertedNotifier
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class StoryInsertHandler(
    private val owner: StoryViewCarrier
) : (PeltedorGroupItem, PeltedorGroupItem) -> Unit {
    override fun invoke(atStory: PeltedorGroupItem, storyGroupItem: PeltedorGroupItem) {
        val peltedorLayer = owner.storyView.k()
        val peltedorLayerPresenter = peltedorLayer.recyclerView

        // If atStory is absent, indexOf returns -1, so the new item goes to position 0.
        val insertPosition = peltedorLayerPresenter.groups.indexOf(atStory) + 1
        peltedorLayerPresenter.groups.add(insertPosition, storyGroupItem)
        // The list changes immediately, while ItemInsertedNotifier runs on a later main-loop pass
        // with the same position.
        Handler(Looper.getMainLooper()).post(
            ItemInsertedNotifier(
                peltedorLayerPresenter,
                insertPosition
            )
        )
    }
}
