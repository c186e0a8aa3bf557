/*
 * Lays the groups out as a horizontal list and keeps it in step with two sources. setAdapterData
 * replaces the groups and animates only the rows that changed. The shared style object calls back
 * through StoryGroupChangeListener, and every row is then rebound with the new look. Each created
 * row gets a GroupClickListener holding the adapter and that row's view.
 */
package com.fentavio.peltedor.storylylist

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.list.GroupClickListener
import app.peltedor.list.GroupDiffCallback
import app.peltedor.tracking.PeltedorEventSender
import com.fentavio.peltedor.data.PeltedorGroupItem
import peltedor.group.style.StoryGroupChangeListener
import peltedor.group.style.StoryGroupStyles

/** The story bar: the groups side by side in the order the repository gives; a tap opens one. */
internal class PeltedorListRecyclerView(
    context: Context,
    val peltedorTracker: PeltedorEventSender,
    private val styles: StoryGroupStyles
) : RecyclerView(context), StoryGroupChangeListener {

    /** A group was tapped: the group and its place in the bar. */
    var onPeltedorGroupSelected: (PeltedorGroupItem, Int) -> Unit = { _, _ -> }
    private val groupAdapter = GroupListAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = groupAdapter
        overScrollMode = OVER_SCROLL_NEVER
        // Registering here means every later style change rebinds this list's rows.
        styles.listeners.add(this)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val list = styles.listStyling
                val position = parent.getChildAdapterPosition(view)
                // The first item gets the edge padding on its left and every other item gets half
                // the gap, so neighbours end up a full gap apart. With edge 16 and gap 10, the
                // first item gets 16 and 5, middle items get 5 and 5, and the last gets 5 and 16.
                // A single item gets 16 on both sides.
                outRect.left = if (position == 0) list.edgePadding else list.paddingBetweenItems / 2
                outRect.right = if (position == groupAdapter.itemCount - 1) list.edgePadding else list.paddingBetweenItems / 2
            }
        })
    }

    /** Shows the groups, redrawing only those that changed. */
    fun setAdapterData(groups: List<PeltedorGroupItem?>) {
        // The old list must be read before items is replaced. The new list must be set before the
        // diff is dispatched, because the updates rebind rows from items. toList keeps a caller's
        // later changes out of the adapter.
        val old = groupAdapter.groups()
        groupAdapter.items = groups.toList()
        DiffUtil.calculateDiff(GroupDiffCallback(old, groups)).dispatchUpdatesTo(groupAdapter)
    }

    /**
     * A rebind re-reads text and colours only; icon and title sizes stay as they were set when
     * each row was made.
     */
    override fun onColorsChanged() = groupAdapter.notifyItemRangeChanged(0, groupAdapter.itemCount)

    override fun onValueChanged() = groupAdapter.notifyItemRangeChanged(0, groupAdapter.itemCount)

    inner class GroupListAdapter : Adapter<ViewHolder>() {
        var items: List<PeltedorGroupItem?> = emptyList()
        val listView: PeltedorListRecyclerView get() = this@PeltedorListRecyclerView

        fun groups(): List<PeltedorGroupItem?> = items

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val groupView = PeltedorGroupView(parent.context, styles)
            // The listener is set once per created view and gets the view itself, whose
            // selectedGroup follows each later bind.
            groupView.setOnClickListener(GroupClickListener(this, groupView))
            return object : ViewHolder(groupView) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A null entry still takes a slot in the bar but is not bound.
            items[position]?.let { (holder.itemView as PeltedorGroupView).bind(it) }
        }
    }
}
