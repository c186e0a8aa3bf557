package story.view.handlers

import android.content.Context
import com.fentavio.peltedor.PeltedorView

/** The stories view that the handlers below act for. */
internal class StoryViewCarrier(val storyView: PeltedorView) {
    val context: Context get() = storyView.context
}
