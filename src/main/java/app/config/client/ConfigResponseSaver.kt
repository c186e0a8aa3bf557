package app.config.client

import com.fentavio.peltedor.data.config.PeltedorConfig
import org.json.JSONObject

/**
 * Parses the config response, stamps it with the receive time and saves a serialized copy in
 * configPrefs under the current peltedorId.
 */
internal class ConfigResponseSaver<T>(private val store: PeltedorRepository) : n0.d.b.q.b_2<T> {

    override fun a(o: T) {
        // Throws ClassCastException if the result is not a JSONObject.
        val response = o as JSONObject
        val parser = k1.a.z.a_2(
            k1.a.z.e.a(k1.a.z.e.o, false, true, false, false, false, false, false, null, false, null, null, 2045),
            null,
            2
        )
        store.remoteConfig = parser.a(PeltedorConfig.PeltedorConfigSerializer, response.toString())
        // This is set before serialization below, so the saved copy carries the time too.
        store.remoteConfig?.updateTime = System.currentTimeMillis()

        store.remoteConfig?.let { remoteConfig ->
            val config = store.configPrefs.value.edit()
            // Keyed by peltedorId, so each id keeps one saved config and a new save replaces it.
            config.putString(
                store.getPeltedorInit().peltedorId,
                StringBuilder().also { output ->
                    // Serialize the config as a JSON object into the builder
                    val json = k1.a.z.a_2(
                        k1.a.z.e.a(k1.a.z.e.o, false, true, false, false, false, false, false, null, false, null, null, 2045),
                        null,
                        2
                    )
                    k1.a.z.b0.k(
                        k1.a.z.b0.k.a_2(output, json),
                        json,
                        k1.a.z.b0.m.OBJ,
                        arrayOfNulls<k1.a.z.y>(k1.a.z.b0.m.values().size)
                    ).c(PeltedorConfig.PeltedorConfigSerializer, remoteConfig)
                }.toString()
            )
            config.apply()
            config.apply()
        }
    }
}
