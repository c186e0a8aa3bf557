/*
 * Runnable that tells the recycler view's adapter about one insertion at a position fixed at
 * construction; with no adapter set it does nothing.
 */
package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorRecyclerView

internal class ItemInsertedNotifier(
    private val recyclerView: PeltedorRecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        recyclerView.adapter?.notifyItemInserted(position)
    }
}
