/*
 * Adapts a Kotlin function to the toolbar's menu listener, and every click is reported as handled.
 */
package app.ui.listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class MenuItemClickListener(private val handler: (MenuItem) -> Unit) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        handler(item!!)
        return true
    }
}
