/*
 * When invoked with a JSON object builder, evaluates the "story_group_index" to groupIndex pair
 * within that builder's scope.
 */
package story.view.handlers

import kotlinx.serialization.json.JsonObjectBuilder

internal class StoryGroupIndexTagger(private val groupIndex: Int) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(map: JsonObjectBuilder) {
        with(map) { "story_group_index" to groupIndex }
    }
}
