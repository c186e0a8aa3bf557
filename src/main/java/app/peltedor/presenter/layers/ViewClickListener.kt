package app.peltedor.presenter.layers

import android.view.View
import com.fentavio.peltedor.storylypresenter.storylylayer.f

class ViewClickListener(val owner: f) : View.OnClickListener {

    /**
     * Every click forwards the owner to f.c, and the clicked view is ignored.
     */
    override fun onClick(p0: View?) {
        f.c(owner)
    }

}
