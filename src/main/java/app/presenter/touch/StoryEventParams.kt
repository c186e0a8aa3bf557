/*
 * Takes a target group, target story and a from-user flag and is applied to a JsonObjectBuilder
 * for an event.
 */
package app.presenter.touch

import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import kotlinx.serialization.json.JsonObjectBuilder

internal class StoryEventParams(
    private val group: PeltedorGroupItem?,
    private val story: PeltedorItem?,
    private val fromUser: Boolean
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(eventData: JsonObjectBuilder) {
        // A null group or story pairs its key with a null value.
        with(eventData) { "target_story_group_id" to group?.groupId }
        with(eventData) { "target_story_id" to story?.storyId }
        with(eventData) { "from_user" to fromUser }
    }
}
