/*
 * Volley error callback that drops every failure without logging or rethrowing.
 */
package app.peltedor.tracking

import com.android.volley.Response
import com.android.volley.VolleyError

// Errors are ignored
object EventErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {

    }
}
