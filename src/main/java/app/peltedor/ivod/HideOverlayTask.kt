/*
 * Runnable that hides the seek overlay's layout and commits any pending seek run.
 */
package app.peltedor.ivod

import android.view.View

internal class HideOverlayTask(private val overlay: IvodSeekView) : Runnable {
    override fun run() {
        overlay.layout.visibility = View.GONE
        overlay.seekState?.commit()
    }
}
