/*
 * A plain Volley StringRequest under this name, which passes all four arguments straight through
 * and adds nothing.
 */
package app.config.client

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class PeltedorStringRequest(
    method: Int,
    url: String,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) :
    StringRequest(method, url, listener, errorListener)
