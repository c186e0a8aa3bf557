/*
 * Volley success listener that takes a JSON object response and parses its "layers" array into
 * PeltedorLayerItem values. It stores them on the item's media, then asks the presenter to load
 * the item's layers for the reaction key.
 */
package app.peltedor.presenter.layers

import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.storylypresenter.storylylayer.LayerMetadataManager
import kotlinx.serialization.builtins.ListSerializer
import com.android.volley.Response
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import org.json.JSONObject

internal class ReactionResponseListener<T>(
    val presenter: LayerMetadataManager,
    val item: PeltedorItem,
    val reactionKey: String
) : Response.Listener<T> {

    override fun onResponse(o: T) {
        // The cast throws ClassCastException if the response is not a JSONObject.
        val response = o as JSONObject
        // Default configuration with only the second option switched on
        val configuration = JsonConfiguration.Stable.copy(
            ignoreUnknownKeys = true
        )
        val json = Json(configuration)
        val presenter = presenter
        val item = item
        val reactionKey = reactionKey
        // getJSONArray throws JSONException when "layers" is missing; keys a layer item doesn't
        // declare are skipped.
        val layerData = json.parse(ListSerializer(PeltedorLayerItem.serializer), response.getJSONArray("layers").toString())
        item.media.layers = layerData
        presenter.loadLayers(item, reactionKey)
    }
}
