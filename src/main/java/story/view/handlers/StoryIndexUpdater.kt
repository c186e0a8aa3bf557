package story.view.handlers

import app.config.client.ExternalViewLoadListener
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.data.c0

internal class StoryIndexUpdater(
    private val owner: StoryViewCarrier
) : (c0) -> Unit {
    override fun invoke(storyGroupItem: c0) {
        PeltedorView.d(owner.storyView).e().apply {
            // index is -1 when no story has a matching e. targetIndex never decreases.
            val index = stories.indexOfFirst { it.e == storyGroupItem.e }
            targetIndex = maxOf(targetIndex, index)
            removeIdsInRange(loadedCount, index)
            // The load callback fires only for items whose e is already in shownIds.
            if (shownIds.contains(storyGroupItem.e)) {
                viewListenerCallback(
                    ExternalViewLoadListener(
                        this,
                        storyGroupItem,
                        index
                    )
                )
            }
        }
    }
}
