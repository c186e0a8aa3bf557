/*
 * Holds the state shared by the external view listeners: the story list, two index counters
 * starting at -1, the group ids still open for replacement and the loaded views, plus the two
 * callbacks the listeners invoke.
 */
package app.config.client

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.external.PeltedorExternalView
import com.fentavio.peltedor.external.PeltedorExternalViewListener

internal class ExternalViewTracker(
    val viewListenerCallback: (PeltedorExternalViewListener) -> Unit,
    val storySwapCallback: (PeltedorGroupItem, PeltedorGroupItem) -> Unit,
) {

    var stories = listOf<PeltedorGroupItem>()
    var loadedCount = -1
    var targetIndex = -1

    var shownIds = mutableListOf<Int>()
    var loadedViews = mutableListOf<PeltedorExternalView>()

    /**
     * Indices run from from up to to, exclusive, and must be valid positions in stories.
     */
    fun removeIdsInRange(from: Int, to: Int) {
        (from until to).forEach { index: Int ->
            val id = stories[index].groupId
            shownIds.remove(id)
        }
    }
}
