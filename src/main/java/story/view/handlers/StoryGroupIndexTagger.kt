package story.view.handlers

import k1.a.z.w

internal class StoryGroupIndexTagger(private val groupIndex: Int) :
    (w) -> Unit {
    override fun invoke(map: w) {
        // Writes groupIndex under the key "story_group_index" in the given w.
        map.b("story_group_index", groupIndex)
    }
}
