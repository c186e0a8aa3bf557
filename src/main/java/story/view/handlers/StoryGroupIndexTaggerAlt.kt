/*
 * Behaves the same as StoryGroupIndexTagger: it evaluates the "story_group_index" to groupIndex
 * pair inside the given builder's scope.
 */
package story.view.handlers

import kotlinx.serialization.json.JsonObjectBuilder

internal class StoryGroupIndexTaggerAlt(private val groupIndex: Int) :
    (JsonObjectBuilder) -> Unit {
    override fun invoke(map: JsonObjectBuilder) {
        with(map) { "story_group_index" to groupIndex }
    }
}
