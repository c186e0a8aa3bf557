package app.peltedor.presenter.layers

import com.fentavio.peltedor.data.f0
import com.fentavio.peltedor.storylypresenter.storylylayer.a_2
import org.json.JSONObject

class ReactionResponseListener<T>(
    val presenter: a_2,
    val item: f0,
    val reactionKey: String
) : n0.d.b.q.b_2<T> {

    override fun a(o: T) {
        // Throws ClassCastException unless the response is a JSONObject.
        val response = o as JSONObject
        // Default configuration with only the second option switched on
        val configuration = k1.a.z.e.a(
            k1.a.z.e.o, false, true, false, false, false, false, false, null, false, null, null,
            2045
        )
        val json = k1.a.z.a_2(configuration, null, 2)
        val presenter = presenter
        val item = item
        val reactionKey = reactionKey
        val layerData = json.a(a_2.a_3.a_4.a, response.toString())
        // This is set before the presenter call, so the presenter receives the item with the
        // parsed data.
        item.f.f = layerData.a
        presenter.a(item, reactionKey)
    }
}
