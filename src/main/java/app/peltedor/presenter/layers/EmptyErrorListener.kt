/*
 * Volley error listener that does nothing with any failed request's error.
 */
package app.peltedor.presenter.layers

import com.android.volley.Response
import com.android.volley.VolleyError

object EmptyErrorListener : Response.ErrorListener {

    override fun onErrorResponse(p0: VolleyError) {

    }

}
