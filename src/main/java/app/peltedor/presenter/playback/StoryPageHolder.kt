/*
 * Holds the views, the selection state and the callbacks for one story page. The group and
 * selectedIndex pick the current item. The callbacks are copied into the video and player views
 * when those views are first created. The loading view is built at construction from the root
 * layout, while the four content views are created lazily, each laid out at zero size with a black
 * background.
 */
package app.peltedor.presenter.playback

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.sdk.stories.R
import app.sdk.stories.config.client.StoryRepository
import peltedor.group.style.StoryGroupStyles
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.storylypresenter.storylyview.ExternalPeltedorView
import com.fentavio.peltedor.storylypresenter.storylyview.ImagePeltedorView
import com.fentavio.peltedor.storylypresenter.storylyview.VideoPeltedorView
import com.fentavio.peltedor.storylypresenter.storylyview.VodPlayerView
import com.fentavio.peltedor.util.ui.DefaultLoadingView

internal class StoryPageHolder(
    val context: Context,
    val root: RelativeLayout,
    val repository: StoryRepository,
    val config: StoryGroupStyles
) {
    var group: PeltedorGroupItem? = null
    /**
     * Index into group.stories; getCurrentSnap needs both this and group to be set.
     */
    var selectedIndex: Int? = null

    /**
     * PageAdvanceHandler calls this with the loaded id after queuing upcoming items.
     */
    lateinit var onSuccess: (Long?) -> Unit

    /**
     * These callbacks must be assigned before mediaView or playerView is first read, because those
     * initializers copy them and an unset one throws UninitializedPropertyAccessException. A view
     * that has already been created does not see values assigned later.
     */
    lateinit var onPrepared: () -> Unit
    lateinit var onBufferStart: () -> Unit
    lateinit var onBufferEnd: () -> Unit
    lateinit var onCompleted: () -> Unit
    lateinit var onTimeUpdated: (Long?, Long?) -> Unit
    lateinit var onSessionTimeUpdated: (Long?) -> Unit
    lateinit var onReplayClick: () -> Unit
    lateinit var onNextClick: (Boolean) -> Unit

    var onTouchEvent: ((MotionEvent?) -> Boolean)? = null
    var storyListener: ((PeltedorGroupItem, PeltedorItem) -> Unit)? = null

    /**
     * The root layout is expected to contain R.id.loading_layout, because it is looked up when the
     * holder is constructed.
     */
    var loadingView: PeltedorLoadingView = DefaultLoadingView(root.findViewById<FrameLayout>(R.id.loading_layout), context)

    val placeholderView: ImagePeltedorView by lazy {
        ImagePeltedorView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }
    val mediaView: VideoPeltedorView by lazy {
        VideoPeltedorView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            onBufferStart = this@StoryPageHolder.onBufferStart
            onBufferEnd = this@StoryPageHolder.onBufferEnd
        }
    }
    val playerView: VodPlayerView by lazy {
        VodPlayerView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
            onBufferStart = this@StoryPageHolder.onBufferStart
            onBufferEnd = this@StoryPageHolder.onBufferEnd
            onCompleted = this@StoryPageHolder.onCompleted
            onTimeUpdated = this@StoryPageHolder.onTimeUpdated
            onSessionTimeUpdated = this@StoryPageHolder.onSessionTimeUpdated
            onReplayClicked = this@StoryPageHolder.onReplayClick
            onNextClicked = this@StoryPageHolder.onNextClick
        }
    }
    val contentView: ExternalPeltedorView by lazy {
        ExternalPeltedorView(context).apply {
            layout(0, 0, 0, 0)
            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Returns null when selectedIndex, group or its stories is null; an index outside the list is
     * not checked here.
     */
    fun getCurrentSnap(): PeltedorItem? = selectedIndex?.let { i -> group?.stories?.get(i) }
}
