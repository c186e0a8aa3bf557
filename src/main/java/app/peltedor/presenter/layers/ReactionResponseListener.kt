package app.peltedor.presenter.layers

import com.fentavio.peltedor.data.f0
import com.fentavio.peltedor.storylypresenter.storylylayer.a_2
import com.android.volley.Response
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import org.json.JSONObject

class ReactionResponseListener<T>(
    val presenter: a_2,
    val item: f0,
    val reactionKey: String
) : Response.Listener<T> {

    override fun onResponse(o: T) {
        // Throws ClassCastException unless the response is a JSONObject.
        val response = o as JSONObject
        // Default configuration with only the second option switched on
        val configuration = JsonConfiguration.Stable.copy(
            ignoreUnknownKeys = true
        )
        val json = Json(configuration)
        val presenter = presenter
        val item = item
        val reactionKey = reactionKey
        val layerData = json.parse(a_2.a_3.a_4.a, response.toString())
        // This is set before the presenter call, so the presenter receives the item with the
        // parsed data.
        item.f.f = layerData.a
        presenter.a(item, reactionKey)
    }
}
