package story.view.handlers

import android.os.Handler
import android.os.Looper
import app.presenter.touch.ItemInsertedNotifier
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.data.c0

internal class StoryInsertHandler(
    private val owner: StoryViewHolder
) : (c0, c0) -> Unit {
    override fun invoke(atStory: c0, storyGroupItem: c0) {
        val peltedorLayer = PeltedorView.e(owner.storyView)
        val peltedorLayerPresenter = peltedorLayer.d()

        // If atStory is not in the list, indexOf gives -1, so the item is inserted at the front.
        val insertPosition = peltedorLayerPresenter.e().indexOf(atStory) + 1
        peltedorLayerPresenter.e().add(insertPosition, storyGroupItem)
        // The adapter is notified on the main thread, after the list has already changed.
        Handler(Looper.getMainLooper()).post(
            ItemInsertedNotifier(
                peltedorLayerPresenter,
                insertPosition
            )
        )
    }
}
