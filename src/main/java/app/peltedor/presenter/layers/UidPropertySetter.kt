package app.peltedor.presenter.layers

import com.fentavio.peltedor.storylypresenter.storylylayer.ButtonComponentView
import kotlinx.serialization.json.JsonObjectBuilder

internal class UidPropertySetter(val view: ButtonComponentView) : Function1<JsonObjectBuilder, Unit> {

    /**
     * Writes view.layerItem.layerId into the builder under the key "uid".
     */
    override fun invoke(builder: JsonObjectBuilder) {
        with(builder) { "uid" to view.layerItem.layerId }
    }

}
