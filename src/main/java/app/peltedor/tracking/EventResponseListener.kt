/*
 * Volley success callback that drops whatever JSON the server returns.
 */
package app.peltedor.tracking

import com.android.volley.Response
import org.json.JSONObject

// The response is ignored
object EventResponseListener : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {
    }
}
