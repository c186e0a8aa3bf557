package app.peltedor.presenter.layers

import com.fentavio.peltedor.storylypresenter.storylylayer.f
import kotlinx.serialization.json.JsonObjectBuilder

class UidPropertySetter(val view: f) : Function1<JsonObjectBuilder, Unit> {

    /**
     * Writes view.E.b into the builder under the key "uid".
     */
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) { "uid" to view.E.b }
    }

}
