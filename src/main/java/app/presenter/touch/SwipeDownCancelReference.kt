package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

/**
 * Function object that forwards each invocation to the presenter's onSwipeDownCancel.
 */
internal class SwipeDownCancelReference(private val receiver: PeltedorPresenter) : () -> Unit {
    override fun invoke() {
        receiver.onSwipeDownCancel()
    }
}
