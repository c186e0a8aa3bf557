/*
 * A clickable text span that runs the given action on tap and ignores the tapped view.
 */
package app.util.rx2

import android.text.style.ClickableSpan
import android.view.View

class ClickableTextSpan(
    private val action: () -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }
}
