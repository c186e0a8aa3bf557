package app.config.client

import com.android.volley.Response
import com.fentavio.peltedor.data.config.PeltedorConfig
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import org.json.JSONObject

/**
 * Parses the config response, stamps it with the receive time and saves a serialized copy in
 * configPrefs under the current peltedorId.
 */
internal class ConfigResponseSaver<T>(private val store: PeltedorRepository) : Response.Listener<T> {

    override fun onResponse(o: T) {
        // Throws ClassCastException if the result is not a JSONObject.
        val response = o as JSONObject
        val parser = Json(
            JsonConfiguration.Stable.copy(ignoreUnknownKeys = true)
        )
        store.remoteConfig = parser.parse(PeltedorConfig.PeltedorConfigSerializer, response.toString())
        // This is set before serialization below, so the saved copy carries the time too.
        store.remoteConfig?.updateTime = System.currentTimeMillis()

        store.remoteConfig?.let { remoteConfig ->
            val config = store.configPrefs.edit()
            // Keyed by peltedorId, so each id keeps one saved config and a new save replaces it.
            config.putString(
                store.peltedorInit.peltedorId,
                StringBuilder().also { output ->
                    // Serialize the config as a JSON object into the builder
                    val json = Json(
                        JsonConfiguration.Stable.copy(ignoreUnknownKeys = true)
                    )
                    output.append(
                        json.stringify(PeltedorConfig.PeltedorConfigSerializer, remoteConfig)
                    )
                }.toString()
            )
            config.apply()
            config.apply()
        }
    }
}
