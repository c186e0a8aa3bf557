/*
 * Singleton click listener whose onClick ignores the view and does nothing.
 */
package app.peltedor.presenter.layers

import android.view.View

object DismissClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
