/*
 * Passes the stored group and item to the holder's storyListener on click, doing nothing if none
 * is set.
 */
package app.peltedor.presenter.playback

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem

internal class StoryClickAction(val snap: PeltedorItem, val group: PeltedorGroupItem, val holder: StoryPageHolder) : () -> Unit {
    override fun invoke() {
        holder.storyListener?.invoke(group, snap)
    }
}
