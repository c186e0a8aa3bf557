/*
 * Runs cleanup when the story dialog closes. Unless storyView.o is set, it saves seen state,
 * refreshes the list and the layer pages from the repository's stories, and destroys the loaded
 * external views. It then restores any saved orientation, calls c(true, false) and reports the
 * dismissal through b.
 */
package story.view.handlers

import android.app.Activity
import android.content.DialogInterface
import com.fentavio.peltedor.PeltedorView

internal class StoryDismissListener(
    private val owner: StoryViewCarrier
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (!owner.storyView.o) {
            // j is the same field StoryOpenHandler sets to the opened group position.
            owner.storyView.j = -1
            owner.storyView.repository!!.saveSeenState()
            owner.storyView.listView.setAdapterData(
                owner.storyView.repository!!.stories ?: emptyList()
            )
            owner.storyView.k().pages = owner.storyView.repository!!.stories ?: emptyList()
            val groupState = owner.storyView.repository!!.responseHandler
            // Every loaded view is destroyed before the list is cleared, so each one is reached.
            for (externalView in groupState.loadedViews) {
                externalView.destroy()
            }
            groupState.loadedViews.clear()
        }

        // p holds the orientation StoryOpenHandler saved on a non-portrait screen. Clearing it
        // afterwards keeps a later dismissal from applying it again.
        owner.storyView.p?.run {
            (owner.context as? Activity)?.requestedOrientation = this
        }
        owner.storyView.p = null

        owner.storyView.c(true, false)

        owner.storyView.b?.peltedorStoryDismissed(owner.storyView)
    }
}
