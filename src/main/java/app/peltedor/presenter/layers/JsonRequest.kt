/*
 * Volley JSON object request that sends JSON Content-Type and Accept headers; everything else
 * comes from JsonObjectRequest.
 */
package app.peltedor.presenter.layers

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class JsonRequest(
    method: Int,
    url: String,
    json: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, json, listener, errorListener) {
    /**
     * This map replaces whatever the base class would return.
     */
    override fun getHeaders(): Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json"
    )
}
