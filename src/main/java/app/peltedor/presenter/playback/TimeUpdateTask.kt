/*
 * Drives the progress callbacks of a player view from the view's timer handler.
 */
package app.peltedor.presenter.playback

import com.fentavio.peltedor.storylypresenter.storylyview.VodPlayerView

// Reports playback progress and reschedules itself every 200 ms
internal class TimeUpdateTask(val owner: VodPlayerView) : Runnable {

    override fun run() {
        owner.onTimeUpdated?.invoke(
            owner.player?.currentPosition ?: 0L,
            owner.player?.duration ?: 0L
        )
        // Session time grows by 200 ms only on ticks where the player is playing, so paused ticks
        // are not counted.
        if (owner.player?.isPlaying == true) {
            owner.sessionTime += 200L
            owner.onSessionTimeUpdated?.invoke(owner.sessionTime)
        }
        // The task reposts itself even when paused, so the loop ends only when it is removed from
        // the handler.
        owner.timerHandler.value.postDelayed(this, 200)
    }
}
