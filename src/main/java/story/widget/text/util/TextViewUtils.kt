package story.widget.text.util

import android.widget.TextView

/** The look of the texts inside the interactive layers. */
internal object TextViewUtils {
    /** No extra font padding, so one or two lines stay centred in a short row. */
    fun applyStyle(textView: TextView) {
        textView.includeFontPadding = false
    }
}
