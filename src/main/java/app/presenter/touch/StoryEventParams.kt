package app.presenter.touch

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem

internal class StoryEventParams(
    private val group: PeltedorGroupItem?,
    private val story: PeltedorItem?,
    private val fromUser: Boolean
) : (k1.a.z.w) -> Unit {
    /**
     * A null group or story yields a null id; fromUser is always passed through.
     */
    override fun invoke(eventData: k1.a.z.w) {
        eventData.b("target_story_group_id", group?.groupId)
        eventData.b("target_story_id", story?.storyId)
        eventData.a("from_user", fromUser)
    }
}
