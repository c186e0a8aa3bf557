package app.presenter.touch

import com.fentavio.peltedor.storylypresenter.PeltedorPresenter

internal class TimeEventParams(private val presenter: PeltedorPresenter, private val percent: Int) :
    (k1.a.z.w) -> Unit {
    override fun invoke(eventData: k1.a.z.w) {
        val currentTime = presenter.storyItem?.currentTime
        eventData.b("current_time", currentTime)
        // Null when no story item is set, like current_time.
        val targetTime = presenter.storyItem?.let {
            // Percent is scaled by 0.01: duration 8000 with percent 25 gives 2000.0.
            it.duration * (percent * 0.01)
        }
        eventData.b("target_time", targetTime)
    }
}
