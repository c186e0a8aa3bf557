package app.util

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.util.rx2.ClickableLinkSpan

/** The message to show the user for a failure, as AppUtils.getErrorMessage words it. */
fun Throwable.parseError(context: Context): String = AppUtils.getErrorMessage(this, context)

fun Throwable.getErrorMessage(context: Context): String = AppUtils.getErrorMessage(this, context)

/** Hides the soft keyboard of the activity; nothing happens without one. */
fun Activity?.hideKeyboard() = AppUtils.hideKeyboard(this)

/** The digits of the text, e.g. "(532) 123 45 67" gives "5321234567". */
fun String.stripNonNumericCharacters(): String = AppUtils.normalizePhone(this)

/**
 * Makes the characters from start to end of the text view's text a link that runs the action, e.g. the
 * title of an agreement at the start of a consent text opens that agreement.
 */
fun setClickableSpan(toolbar: TextView, start: Int, end: Int, clickableSpan: () -> Unit) {
    val text = SpannableString(toolbar.text)
    text.setSpan(ClickableLinkSpan(clickableSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    toolbar.text = text
    toolbar.movementMethod = LinkMovementMethod.getInstance()
}
