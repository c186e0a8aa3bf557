package app.peltedor.presenter.playback

import com.fentavio.peltedor.data.c0
import com.fentavio.peltedor.data.f0

class StoryClickAction(val snap: f0, val group: c0, val holder: StoryPageHolder) : () -> Unit {
    override fun invoke() {
        // Does nothing while no story listener is attached to the holder.
        holder.storyListener?.b(group, snap)
    }
}
