package app.config.client

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

internal class PeltedorFetchRequest(
    private val repository: PeltedorRepository,
    method: Int,
    url: String,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, null, listener, errorListener) {

    /**
     * The body is built when Volley sends the request, from the current peltedorInit and
     * remoteConfig. The null body given to the superclass is never used.
     */
    override fun getBody(): ByteArray {
        val body = repository.peltedorInit.run {
            createRequestBody(repository.context, repository.remoteConfig, this)
        }.toString()
        return body.toByteArray()
    }

    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }
}
