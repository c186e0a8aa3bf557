/*
 * Wraps an Android Context in a holder that can be passed around as a plain value.
 */
package app.context

import android.content.Context

class AppContextHolder(val context: Context)
