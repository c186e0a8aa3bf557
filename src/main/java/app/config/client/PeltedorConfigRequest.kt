package app.config.client

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.json
import org.json.JSONObject

internal class PeltedorConfigRequest(
    private val repository: PeltedorRepository,
    method: Int,
    url: String,
    jsonRequest: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, null, listener, errorListener) {
    /**
     * Builds the body from the context on every call and encodes it as UTF-8.
     */
    override fun getBody(): ByteArray =
        initRequestBody(repository.context)
            .toString().toByteArray(Charsets.UTF_8)

    /**
     * Fixed headers, so the request always sends and accepts JSON.
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }
}

/**
 * Body of the init (config) request, from what the context alone tells: the app, the device
 * (no advertising id, no config yet) and the SDK version.
 */
private fun initRequestBody(context: Context): JsonObject = json {
    "app" to json(AppInfoCollector(context))
    "device" to json(DeviceInfoCollector(context, "", null))
    "sdk_version" to "1.9.1"
}
