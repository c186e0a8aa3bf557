/*
 * Volley JSON request whose payload is a kotlinx JsonObject. The superclass is given a null
 * org.json body, and getBody serializes the stored body instead, so the requestBody argument never
 * reaches the wire.
 */
package app.peltedor.tracking

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

class EventRequest(val body: JsonObject,
                   method: Int,
                   url: String,
                   requestBody: JSONObject?,
                   listener: Response.Listener<JSONObject>,
                   errorListener: Response.ErrorListener) :
    JsonObjectRequest(method,
        url,
        null,
        listener,
        errorListener) {

    override fun getBody(): ByteArray {
        // The JsonObject's string form is encoded as UTF-8 and sent as-is.
        return body.toString().toByteArray(Charsets.UTF_8)
    }

    override fun getHeaders(): Map<String, String> {
        // These two headers are the whole header map for the request.
        return mapOf("Content-Type" to "application/json", "Accept" to "application/json")
    }
}
