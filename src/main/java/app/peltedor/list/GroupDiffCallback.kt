/*
 * Tells DiffUtil how two snapshots of the group list differ. Items match by groupId, and a matched
 * item counts as unchanged only if its seen state, title, media host and icon URL are all equal.
 */
package app.peltedor.list

import androidx.recyclerview.widget.DiffUtil
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class GroupDiffCallback(
    private val oldList: List<PeltedorGroupItem?>,
    private val newList: List<PeltedorGroupItem?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = this.oldList.size

    override fun getNewListSize(): Int = this.newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two null entries compare as the same item, since both sides give null.
        return this.oldList[oldItemPosition]?.groupId == this.newList[newItemPosition]?.groupId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.oldList[oldItemPosition]?.hasSeen == this.newList[newItemPosition]?.hasSeen
                && this.oldList[oldItemPosition]?.title == this.newList[newItemPosition]?.title
                && this.oldList[oldItemPosition]?.mediaHost == this.newList[newItemPosition]?.mediaHost
                && this.oldList[oldItemPosition]?.iconImageUrl == this.newList[newItemPosition]?.iconImageUrl
    }
}
