/*
 * When a group view is clicked, finds that group's position in the adapter's list by groupId. It
 * then sends a Selected tracking event with that index and the group's currently selected story,
 * and tells the list view which group was chosen. Nothing happens when the view has no selected
 * group.
 */
package app.peltedor.list

import android.view.View
import app.peltedor.tracking.StoryEventType
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.storylylist.PeltedorGroupView
import com.fentavio.peltedor.storylylist.PeltedorListRecyclerView
import kotlinx.serialization.json.json

internal class GroupClickListener(
    private val listOwner: PeltedorListRecyclerView.GroupListAdapter,
    private val groupView: PeltedorGroupView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val selectedStoryGroup: PeltedorGroupItem? = groupView.selectedGroup()

        selectedStoryGroup?.let { group ->
            val index = listOwner.groups().indexOfFirst {
                it?.groupId == group.groupId
            }

            val listView = listOwner.listView

            listView.peltedorTracker.sendEvent(
                action = StoryEventType.Selected,
                storyGroup = group,
                story = group.stories[group.getSelectedStoryIndex()],
                componentPayload = json {
                    "story_group_index" to index
                }
            )

            listView.onPeltedorGroupSelected(group, index)
        }
    }
}
