/*
 * A Volley error listener whose callback does nothing, so request errors are dropped silently.
 */
package app.config.client

import com.android.volley.Response
import com.android.volley.VolleyError

internal object NoOpResultListener : Response.ErrorListener {

    override fun onErrorResponse(result: VolleyError) {
        /*NoOp*/
    }
}
