/*
 * Handles a tap on a poll's yes option: it records true for the layer id, then applies the answer
 * at the given index.
 */
package app.peltedor.presenter.layers

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.PollView

internal class YesOptionClickListener(private val layer: PollView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        layer.saveAnswer(layer.layerItem.layerId, true)
        layer.applyAnswer(isYesSelected = true, index)
    }
}
