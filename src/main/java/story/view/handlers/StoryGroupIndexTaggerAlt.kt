package story.view.handlers

import k1.a.z.w

internal class StoryGroupIndexTaggerAlt(private val groupIndex: Int) :
    (w) -> Unit {
    override fun invoke(map: w) {
        // Same write as StoryGroupIndexTagger: groupIndex under "story_group_index".
        map.b("story_group_index", groupIndex)
    }
}
