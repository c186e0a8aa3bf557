/*
 * Opens a story group. On a non-portrait screen it saves the requested orientation into
 * storyView.p and locks the screen with SCREEN_ORIENTATION_NOSENSOR. It always stores the group
 * position in j, but calls showStories only when the configuration reads portrait.
 */
package story.view.handlers

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class StoryOpenHandler(private val view: StoryViewCarrier) :
    (PeltedorGroupItem, Int) -> Unit {
    override fun invoke(storyGroup: PeltedorGroupItem, groupPosition: Int) {
        if (view.storyView.context.resources.configuration.orientation !=
            Configuration.ORIENTATION_PORTRAIT
        ) {
            // Remember the current orientation so it can be restored when the story is dismissed
            view.storyView.p = (view.storyView.context as? Activity)?.requestedOrientation
            (view.storyView.context as? Activity)?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        // StoryDismissListener resets j to -1 when the stories close.
        view.storyView.j = groupPosition
        // The configuration is read again here, so in the non-portrait case showStories is skipped
        // unless the configuration already reports portrait.
        if (view.storyView.context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            view.storyView.showStories()
        }
    }
}
