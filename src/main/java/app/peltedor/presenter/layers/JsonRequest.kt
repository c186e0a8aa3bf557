package app.peltedor.presenter.layers

import org.json.JSONObject

class JsonRequest(
    method: Int,
    url: String,
    json: JSONObject,
    listener: n0.d.b.q.b_2<JSONObject>,
    errorListener: n0.d.b.q.a_2
) : n0.d.b.w.h(method, url, null, listener, errorListener) {
    /**
     * Every request declares JSON both for the body it sends and for the reply it accepts.
     */
    override fun l(): Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json"
    )
}
