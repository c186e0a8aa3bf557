package app.sdk.stories.config.client

import android.content.Context
import com.bumptech.glide.Glide
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem

/**
 * Fetches the pictures of the next stories ahead of time into Glide's cache, so the viewer shows
 * them without waiting: the viewer queues them (pendingGroups) as each story loads, and this loads
 * the queue in order from pendingIndex on.
 */
internal class StoryRepository(private val context: Context, private val groups: () -> List<PeltedorGroupItem>) {
    val pendingGroups = mutableListOf<PeltedorItem>()
    var pendingIndex = 0
    private var loadingEnabled = true

    fun allGroups(): List<PeltedorGroupItem> = groups()

    /** The stories of each group, in the groups' order. */
    val pages: List<List<PeltedorItem?>> get() = allGroups().map { it.stories }

    fun setLoadingEnabled(enabled: Boolean) {
        loadingEnabled = enabled
    }

    /** Loads what was queued since the last call (a picture, or a video's thumbnail). */
    fun notifyChanged() {
        if (!loadingEnabled) return
        while (pendingIndex < pendingGroups.size) {
            val item = pendingGroups[pendingIndex++]
            val host = allGroups().firstOrNull { item in it.stories }?.mediaHost ?: continue
            val path = if (item.type == StoryType.Image) item.media.url else item.media.thumbnailUrl ?: continue
            Glide.with(context.applicationContext).load(host + path).preload()
        }
    }
}
