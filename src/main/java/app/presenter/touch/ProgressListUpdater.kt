/*
 * Passes a list of (Int, Float) progress pairs to the progress adapter; with no adapter the list
 * is dropped.
 */
package app.presenter.touch

internal class ProgressListUpdater(private val holder: ProgressCallbacks) :
    (List<Pair<Int, Float>>) -> Unit {
    override fun invoke(list: List<Pair<Int, Float>>) {
        holder.presenter.progressView.progressAdapter?.update(list)
    }
}
