package app.util

import android.app.Activity
import android.content.Context

/** The message to show the user for a failure, as AppUtils.getErrorMessage words it. */
fun Throwable.parseError(context: Context): String = AppUtils.getErrorMessage(this, context)

fun Throwable.getErrorMessage(context: Context): String = AppUtils.getErrorMessage(this, context)

/** Hides the soft keyboard of the activity; nothing happens without one. */
fun Activity?.hideKeyboard() = AppUtils.hideKeyboard(this)

/** The digits of the text, e.g. "(532) 123 45 67" gives "5321234567". */
fun String.stripNonNumericCharacters(): String = AppUtils.normalizePhone(this)
