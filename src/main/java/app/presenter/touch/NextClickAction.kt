package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.q

internal class NextClickAction(private val presenter: q) : Function1<Boolean, Unit> {
    /**
     * Passes the flag through unchanged to the presenter's onNextClick.
     */
    override fun invoke(p1: Boolean) {
        presenter.onNextClick(p1)
    }
}
