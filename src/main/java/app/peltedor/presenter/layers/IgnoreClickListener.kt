/*
 * Singleton click listener that takes a tap and only returns Unit.
 */
package app.peltedor.presenter.layers

import android.view.View

object IgnoreClickListener : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
