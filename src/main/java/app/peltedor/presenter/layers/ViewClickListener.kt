/*
 * Click listener that forwards every tap, from whichever view, to the button component's
 * onReminderClick.
 */
package app.peltedor.presenter.layers

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.ButtonComponentView

internal class ViewClickListener(val owner: ButtonComponentView) : View.OnClickListener {

    override fun onClick(p0: View?) {
        owner.onReminderClick()
    }

}
