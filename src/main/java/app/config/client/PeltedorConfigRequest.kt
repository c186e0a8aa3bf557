package app.config.client

import org.json.JSONObject

internal class PeltedorConfigRequest(
    private val repository: PeltedorRepository,
    method: Int,
    url: String,
    jsonRequest: JSONObject?,
    listener: n0.d.b.q.b_2<String?>,
    errorListener: n0.d.b.q.a_2
) : n0.d.b.w.h(method, url, null, listener, errorListener) {
    /**
     * Builds the body from the context on every call and encodes it as UTF-8.
     */
    override fun f(): ByteArray =
        n0.c.a.e.a_2.i(repository.context)
            .toString().toByteArray(Charsets.UTF_8)

    /**
     * Fixed headers, so the request always sends and accepts JSON.
     */
    override fun l(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }
}
