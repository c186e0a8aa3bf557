package app.peltedor.presenter.playback

import com.fentavio.peltedor.storylypresenter.storylyview.i

// Reports playback progress and reschedules itself every 200 ms
class TimeUpdateTask(val owner: PlayerHolder) : Runnable {

    override fun run() {
        owner.vodPlayerView.onTimeUpdated(
            owner.vodPlayerView.n?.currentPosition,
            owner.vodPlayerView.n?.duration
        )
        if (owner.vodPlayerView.n?.isPlaying == true) {
            // Adds the 200 ms tick only while playing, so paused time is not counted.
            owner.vodPlayerView.s += 200L
            owner.vodPlayerView.onSessionTimeUpdated(owner.vodPlayerView.s)
        }
        // Reposts itself every time, so it keeps running until removed from that queue.
        i.j(owner.vodPlayerView).postDelayed(this, 200)
    }
}
