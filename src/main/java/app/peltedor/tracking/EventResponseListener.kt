package app.peltedor.tracking

import n0.d.b.q
import org.json.JSONObject

// The response is ignored
object EventResponseListener : q.b_2<JSONObject> {
    /**
     * sendEvent has already returned true before any response arrives.
     */
    override fun a(response: JSONObject?) {
    }
}
