package app.peltedor.tracking

import k1.a.z.v
import n0.d.b.q
import n0.d.b.w.h
import org.json.JSONObject

class EventRequest(val body: v,
                   method: Int,
                   url: String,
                   requestBody: JSONObject?,
                   listener: q.b_2<JSONObject>,
                   errorListener: q.a_2) :
    h(method,
        url,
        null,
        listener,
        errorListener) {

    /**
     * The body is the string form of body, encoded as UTF-8.
     */
    override fun f(): ByteArray {
        return body.toString().toByteArray(Charsets.UTF_8)
    }

    /**
     * The same JSON headers go on every event request.
     */
    override fun l(): Map<String, String> {
        return mapOf("Content-Type" to "application/json", "Accept" to "application/json")
    }
}
